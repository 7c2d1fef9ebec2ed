/*
 * On a thumbnail tap, passes the position to the host through onChanged, then records it in
 * LeakAdapter's shared static selection.
 */
package app.gallery;

import android.view.View;

public class LeakClickListener implements View.OnClickListener {
    public final LeakAdapter adapter;
    public final int position;

    public LeakClickListener(LeakAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onChanged(position);
        LeakAdapter.selectedPosition = position;
    }
}
