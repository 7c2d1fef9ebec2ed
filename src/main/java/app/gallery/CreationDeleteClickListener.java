/*
 * Handles a tap on a creation's delete icon by showing a confirmation dialog on the adapter's
 * context. YES hands the adapter and the position captured at bind time to DeleteConfirmListener,
 * which does the deletion; NO only cancels, so nothing is removed without confirmation.
 */
package app.gallery;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

public class CreationDeleteClickListener implements View.OnClickListener {
    public final CreationsAdapter adapter;
    public final int position;

    public CreationDeleteClickListener(CreationsAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("Opps ! Are You Sure On Deleting This Image ?");
        builder.setPositiveButton("YES", new DeleteConfirmListener(adapter, position));
        builder.setNegativeButton("NO", new CancelDialogListener(adapter));
        builder.show();
    }
}
