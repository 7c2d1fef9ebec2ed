/*
 * An empty AppCompatActivity subclass, so activities that extend it get exactly
 * AppCompatActivity's behaviour.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
