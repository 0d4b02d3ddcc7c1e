/*
 * Shows a fixed set of five image pages in a pager. Tapping a page reads its position back from
 * the view tag and starts VideoActivity with the URL that MasteryVideoHelper returns for that
 * index.
 */
package com.zalratia.StandardsApp.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.VideoActivity;
import com.zalratia.StandardsApp.helper.MasteryVideoHelper;

public class MasteryVideoPagerAdapter extends PagerAdapter {

    private final static String TAG = "MasteryVideoPagerAd";
    private final static boolean DEBUG = false;
    private Context context;
    LayoutInflater layoutInflater;

    public MasteryVideoPagerAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is fixed at 5, matching the image branches for positions 0 to 4 below.
        return 5;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without attaching it, and then added to the container explicitly
        // further down.
        View itemView = layoutInflater.inflate(R.layout.page_mastery_video, container, false);
        itemView.setTag("" + position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set just above is the position as a string, so parsing it gives the
                // video index.
                int index = Integer.parseInt(v.getTag().toString());
                Log.d(TAG, "index: " + index);

                String url = MasteryVideoHelper.getVideoURLForIndex(index);

                Intent videoActivity = new Intent(context, VideoActivity.class);
                videoActivity.putExtra("url", url);
                context.startActivity(videoActivity);
            }
        });

        ImageView imageView = (ImageView) itemView.findViewById(R.id.image);
        // Any position outside 0 to 4 would leave the image unset.
        if (position == 0) imageView.setImageResource(R.drawable.vp_nutshell);
        else if (position == 1) imageView.setImageResource(R.drawable.vp_resource_pins);
        else if (position == 2) imageView.setImageResource(R.drawable.vp_valley_middle_school);
        else if (position == 3) imageView.setImageResource(R.drawable.vp_report_card);
        else if (position == 4) imageView.setImageResource(R.drawable.vp_educators_saying);

        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The casts expect the page layout's root to be a RelativeLayout; any other root type
        // makes them throw ClassCastException.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

}
