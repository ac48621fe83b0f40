/*
 * setSections sorts the sections and stores each one's shown position. getItemCount,
 * getItemViewType and onBindViewHolder read those positions to tell title rows from base rows, and
 * they pass base rows to the wrapped adapter after mapping the position back. Base view types are
 * shifted up by one so that 0 stays free for titles, and onCreateViewHolder shifts them down again
 * before delegating.
 */
package com.br.renvito.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

/**
 * Wraps a list adapter and puts a title row before given positions of its list. A Section's
 * firstPosition is a position of the wrapped list; the title rows shift the rows after them, and
 * sectionedPositionToPosition turns a shown position back into the wrapped one (or NO_POSITION for
 * a title row).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleSectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int SECTION_TYPE = 0;

    private final Context mContext;
    private final int mSectionResourceId;
    private final int mTextResourceId;
    private final RecyclerView.Adapter mBaseAdapter;
    private Section[] mSections = new Section[0];

    public SimpleSectionedRecyclerViewAdapter(Context context, int sectionResourceId, int textResourceId, RecyclerView.Adapter baseAdapter) {
        mContext = context;
        mSectionResourceId = sectionResourceId;
        mTextResourceId = textResourceId;
        mBaseAdapter = baseAdapter;
        // Every base change, whatever its range, becomes a full refresh, because a base range lies
        // at different shown positions once title rows come before it.
        mBaseAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    public static class Section {
        final int firstPosition;
        final CharSequence title;
        /**
         * Shown position, written by setSections as firstPosition plus the number of sections
         * sorted ahead of it.
         */
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        SectionViewHolder(View view, int textResourceId) {
            super(view);
            title = view.findViewById(textResourceId);
        }
    }

    public void setSections(Section[] sections) {
        // Cloning leaves the caller's array order untouched, but the Section objects are shared,
        // so their sectionedPosition is written in place.
        mSections = sections.clone();
        Arrays.sort(mSections, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        for (int i = 0; i < mSections.length; i++) {
            // Sections at base 0 and 3 get shown positions 0 and 4, because the title at 0 pushes
            // base row 3 down by one. Two sections at the same base position get consecutive shown
            // positions.
            mSections[i].sectionedPosition = mSections[i].firstPosition + i;
        }
        notifyDataSetChanged();
    }

    // Counts the titles before the shown position and stops at the first one past it, which relies
    // on the sort in setSections. With titles at shown 0 and 4, shown 5 passes both and maps to
    // base 3, while shown 2 stops at 4 and maps to base 1.
    public int sectionedPositionToPosition(int sectionedPosition) {
        int offset = 0;
        for (Section section : mSections) {
            if (section.sectionedPosition == sectionedPosition) {
                return RecyclerView.NO_POSITION;
            }
            if (section.sectionedPosition > sectionedPosition) {
                break;
            }
            offset++;
        }
        return sectionedPosition - offset;
    }

    private Section sectionAt(int position) {
        for (Section section : mSections) {
            if (section.sectionedPosition == position) {
                return section;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SECTION_TYPE) {
            View view = LayoutInflater.from(mContext).inflate(mSectionResourceId, parent, false);
            return new SectionViewHolder(view, mTextResourceId);
        }
        return mBaseAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        // A title position was given SECTION_TYPE, so its holder came from the SectionViewHolder
        // branch and the cast holds.
        if (section != null) {
            ((SectionViewHolder) holder).title.setText(section.title);
        } else {
            mBaseAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return sectionAt(position) != null ? SECTION_TYPE : mBaseAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    @Override
    public int getItemCount() {
        return mBaseAdapter.getItemCount() + mSections.length;
    }
}
