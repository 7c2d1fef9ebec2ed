/*
 * On a thumbnail tap, reports the position to the host via onPageChanged, then stores it as the
 * shared selection that binding highlights.
 */
package app.gallery;

import android.view.View;

public class EffectClickListener implements View.OnClickListener {
    public final EffectsAdapter adapter;
    public final int position;

    public EffectClickListener(EffectsAdapter adapter,int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onPageChanged(position);
        EffectsAdapter.selectedPosition = position;
    }
}
