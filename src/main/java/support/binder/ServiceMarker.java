/*
 * Empty marker interface that extends IInterface and adds no methods of its own.
 */
package support.binder;

import android.os.IInterface;

public interface ServiceMarker extends IInterface {
}
