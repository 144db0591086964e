/*
 * Checks that an app layout inflates and finds its R ids under Robolectric by building one row of
 * the market favourites adapter from a single item parsed with Gson, binding it, and reading back
 * the title and the visibility of the content view.
 */
package com.zalvano.suzaoimforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.google.gson.Gson;
import com.zalvano.suzaoimforandroid.mvp.adapter.MarketFavListAdapter;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.MarketFavData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Fails when the resource pipeline (aapt, R, the resource apk Robolectric loads) breaks. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void adapterRowInflatesItsLayoutAndFindsItsViewsById() {
        List<MarketFavData> data = new ArrayList<>();
        // Only companyname is set; every other field of the item keeps its default.
        data.add(new Gson().fromJson("{\"companyname\":\"Acme Polymers\"}", MarketFavData.class));
        MarketFavListAdapter adapter = new MarketFavListAdapter(data);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        BaseViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(holder, 0);

        TextView title = holder.itemView.findViewById(R.id.tv_title);
        assertNotNull(title);
        assertEquals("Acme Polymers", title.getText().toString());
        // The bound row is expected to hide the content view for an item that carries only a
        // company name.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.tv_content).getVisibility());
    }
}
