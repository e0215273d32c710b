/*
 * Rebuilds SectionAdapter's sections whenever the observed CloudFileAdapter reports a change or an
 * invalidation. SectionAdapter registers it in its constructor, so every later
 * notifyDataSetChanged recomputes the section names and counts.
 */
package com.welrivik.xdenvision.remoteplayback.list.adapter;

import android.database.DataSetObserver;

final class AdapterDataObserver extends DataSetObserver {

    final SectionAdapter owner;

    AdapterDataObserver(SectionAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        owner.rebuildSections();
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();
        owner.rebuildSections();
    }
}
