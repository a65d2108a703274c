package com.valvara.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;

import java.util.ArrayList;

/**
 * List adapter made of sections, each a header row with the section title followed by the rows
 * of the section's own adapter. Sections keep the order they were added in. For example, sections
 * of 3 and 2 items give 7 rows: header, 3 items, header, 2 items.
 */
public class SeparatedListAdapter extends BaseAdapter {

    private static final int TYPE_SECTION_HEADER = 0;

    private final Context context;
    /**
     * headers and sections are parallel lists: index i of one belongs to index i of the other.
     */
    private final ArrayList<String> headers = new ArrayList<String>();
    private final ArrayList<Adapter> sections = new ArrayList<Adapter>();

    public SeparatedListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Any Adapter is accepted, but only a ListAdapter can disable its own rows. A null adapter
     * fails in getCount.
     */
    public void addSection(String header, Adapter adapter) {
        headers.add(header);
        sections.add(adapter);
    }

    @Override
    public int getCount() {
        int total = 0;
        for (Adapter adapter : sections) {
            // The +1 counts the section's header, so an empty section still shows its header row.
            total += adapter.getCount() + 1;
        }
        return total;
    }

    /**
     * A header row gives its title; an item row gives the item of its section's adapter.
     */
    @Override
    public Object getItem(int position) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            int size = adapter.getCount() + 1;
            // position is reduced by each earlier section's size, so 0 here is this section's
            // header.
            if (position == 0) {
                return headers.get(i);
            }
            if (position < size) {
                return adapter.getItem(position - 1);
            }
            position -= size;
        }
        // A position past the last row gives null rather than throwing.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so an item's id changes when rows before it change.
        return position;
    }

    /**
     * Headers have their own view type, and each section's view types follow after those of the
     * sections before it, so a recycled view only ever goes back to the adapter that made it.
     * Sections must all be added before the adapter is set on a list.
     */
    @Override
    public int getViewTypeCount() {
        int total = 1;
        for (Adapter adapter : sections) {
            total += adapter.getViewTypeCount();
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header. With sections of 2 and 3 view types, the first uses 1–2 and the
        // second 3–5.
        int typeOffset = TYPE_SECTION_HEADER + 1;
        for (Adapter adapter : sections) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return TYPE_SECTION_HEADER;
            }
            if (position < size) {
                int type = adapter.getItemViewType(position - 1);
                // IGNORE_ITEM_VIEW_TYPE is passed on unshifted, so the list still skips recycling
                // for that row.
                if (type == IGNORE_ITEM_VIEW_TYPE) {
                    return type;
                }
                return typeOffset + type;
            }
            position -= size;
            typeOffset += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    /**
     * Header rows cannot be clicked, so item click listeners only ever see item rows.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (Adapter adapter : sections) {
            int size = adapter.getCount() + 1;
            if (position == 0) {
                return false;
            }
            if (position < size) {
                // A plain Adapter has no isEnabled, so all of its rows count as enabled.
                if (adapter instanceof ListAdapter) {
                    return ((ListAdapter) adapter).isEnabled(position - 1);
                }
                return true;
            }
            position -= size;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (int i = 0; i < sections.size(); i++) {
            Adapter adapter = sections.get(i);
            int size = adapter.getCount() + 1;
            if (position == 0) {
                // The list only recycles views of the same type, so a non-null convertView here
                // was made as a header.
                TextView headerView = (TextView) convertView;
                if (headerView == null) {
                    headerView = createHeaderView();
                }
                // The title is set every time, because a recycled header may still show another
                // section's title.
                headerView.setText(headers.get(i));
                return headerView;
            }
            if (position < size) {
                // The section adapter gets the position within its own section.
                return adapter.getView(position - 1, convertView, parent);
            }
            position -= size;
        }
        // Out-of-range positions give null, so the list must never ask for a row past getCount.
        return null;
    }

    private TextView createHeaderView() {
        TextView headerView = new TextView(context);
        headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerView.setBackground(AppGraphicUtils.getQuestionNumberTextBackground(context));
        headerView.setTextColor(Color.BLACK);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        headerView.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        headerView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Paddings are given in dp and turned into pixels for the current display, for example 10
        // dp becomes 20 px at density 2.
        int horizontalPadding = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 10);
        int verticalPadding = UIUtils.convertDPToPixels(context.getResources().getDisplayMetrics(), 5);
        headerView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        return headerView;
    }
}
