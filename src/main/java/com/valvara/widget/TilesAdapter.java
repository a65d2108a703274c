package com.valvara.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvara.base.util.AppGraphicUtils;
import com.valvara.base.util.UIUtils;
import com.valvara.base.vo.Dimens;
import com.valvara.base.vo.Tile;

import java.util.ArrayList;

/**
 * Grid adapter for the results screen: one cell per tile, in list order. A cell is the tile
 * background with the question number in its top left corner and the result image, and under it
 * the time spent on the question. Sizes, margins and text sizes come from Dimens for the screen
 * size bucket. No part of a cell is clickable, so taps reach the grid's item click listener.
 */
public class TilesAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is kept, not copied, so later changes to it show only once the adapter is told the
     * data changed.
     */
    private final ArrayList<Tile> tiles;

    public TilesAdapter(Context context, ArrayList<Tile> tiles) {
        this.context = context;
        this.tiles = tiles;
    }

    @Override
    public int getCount() {
        return tiles.size();
    }

    @Override
    public Object getItem(int position) {
        return tiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it names the same tile only while the list is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every cell comes from createTileView with its ViewHolder tag, so a recycled cell is
        // rebound, never rebuilt, and the cast below holds.
        if (convertView == null) {
            convertView = createTileView();
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        Tile tile = tiles.get(position);

        // Tile numbers are 0-based positions in the test; questions are shown from 1.
        holder.questionNumber.setText(String.valueOf(tile.getNumber() + 1));
        holder.icon.setImageDrawable(tile.getImage());
        holder.timer.setText(getTimeText(tile.getQuestion().getTimeTaken()));
        return convertView;
    }

    /**
     * Time taken is in seconds. A question never timed (0 seconds, for example one left when the
     * test was quit) shows no time. For example, 18 gives "18 s" and 125 gives "2 m 05 s".
     */
    private String getTimeText(long timeTaken) {
        // Negative times are treated like 0 and show nothing.
        if (timeTaken <= 0) {
            return "";
        }
        long minutes = timeTaken / 60;
        long seconds = timeTaken % 60;
        if (minutes == 0) {
            return seconds + " s";
        }
        // Only the seconds are padded to two digits; minutes are neither padded nor capped, so
        // 3600 gives "60 m 00 s".
        return minutes + " m " + (seconds < 10 ? "0" + seconds : seconds) + " s";
    }

    private View createTileView() {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        // The cell is a direct child of the grid, so it takes AbsListView params: it fills the
        // column width and its height follows the tile and the timer.
        cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Dimens.LayoutSize tileSize = Dimens.getLayoutSize(context, Dimens.Params.TileView);
        RelativeLayout tileLayout = new RelativeLayout(context);
        tileLayout.setBackground(AppGraphicUtils.getParentTileView(context));

        TextView questionNumber = new TextView(context);
        RelativeLayout.LayoutParams numberParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        numberParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        numberParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        Dimens.setMargins(context, numberParams, Dimens.Margins.TileQuestionNumber);
        questionNumber.setTextColor(Color.BLACK);
        questionNumber.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Bold.ttf"));
        Dimens.setTextSize(context, questionNumber, Dimens.TextSizes.TileQuestionNumber);
        // The number and the icon both pin to the top left corner and are kept apart only by their
        // margins. The icon, added later, is drawn over the number where they overlap.
        tileLayout.addView(questionNumber, numberParams);

        Dimens.LayoutSize iconSize = Dimens.getLayoutSize(context, Dimens.Params.TileIcon);
        ImageView icon = new ImageView(context);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize.width, iconSize.height);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        Dimens.setMargins(context, iconParams, Dimens.Margins.TileIcon);
        tileLayout.addView(icon, iconParams);

        // Only the tile gets the fixed Dimens size; the timer below it has its own.
        cell.addView(tileLayout, new LinearLayout.LayoutParams(tileSize.width, tileSize.height));

        Dimens.LayoutSize timerSize = Dimens.getLayoutSize(context, Dimens.Params.TileTimerText);
        TextView timer = new TextView(context);
        LinearLayout.LayoutParams timerParams = new LinearLayout.LayoutParams(timerSize.width, timerSize.height);
        Dimens.setMargins(context, timerParams, Dimens.Margins.TileTimerText);
        timer.setGravity(Gravity.CENTER);
        timer.setTextColor(Color.BLACK);
        timer.setTypeface(UIUtils.getFont(context.getAssets(), "fonts/Roboto-Regular.ttf"));
        Dimens.setTextSize(context, timer, Dimens.TextSizes.TileTimerText);
        cell.addView(timer, timerParams);

        // The holder keeps the three views that getView rebinds, so rebinding needs no view
        // lookups.
        ViewHolder holder = new ViewHolder();
        holder.questionNumber = questionNumber;
        holder.icon = icon;
        holder.timer = timer;
        cell.setTag(holder);
        return cell;
    }

    private static class ViewHolder {
        TextView questionNumber;
        ImageView icon;
        TextView timer;
    }
}
