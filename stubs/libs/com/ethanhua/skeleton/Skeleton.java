/*
 * Stand-in for the loading placeholder of the library com.ethanhua:skeleton, which no registry
 * serves: only the members the app calls, written from its callers.
 */
package com.ethanhua.skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Skeleton.bind(list).adapter(a).load(row).count(n).show(): n copies of row until hide(). */
public final class Skeleton {
    private Skeleton() {
    }

    public static Builder bind(RecyclerView recyclerView) {
        return new Builder(recyclerView);
    }

    public static final class Builder {
        private final RecyclerView recyclerView;
        private RecyclerView.Adapter<?> adapter;
        private int layoutRes;
        private int count = 10;

        Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** The list's own adapter, put back by hide(). */
        public Builder adapter(RecyclerView.Adapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public Builder load(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder count(int count) {
            this.count = count;
            return this;
        }

        /**
         * This stub draws no shimmer; the library's skeleton animates by default. Here the rows
         * are just the inflated layout.
         */
        public SkeletonScreen show() {
            final RecyclerView.Adapter<?> placeholder = new Placeholder(layoutRes, count);
            recyclerView.setAdapter(placeholder);
            // Another adapter set in the meantime stays.
            return () -> {
                // The library's hide() always puts the adapter back. This stub skips that when the
                // list has another adapter by then.
                if (recyclerView.getAdapter() == placeholder) {
                    recyclerView.setAdapter(adapter);
                }
            };
        }
    }

    private static final class Placeholder extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;

        Placeholder(int layoutRes, int count) {
            this.layoutRes = layoutRes;
            this.count = count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
