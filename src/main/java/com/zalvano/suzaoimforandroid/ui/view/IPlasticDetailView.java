/*
 * View contract for a plastic detail page. It exposes the favorite and share rows, the standard
 * icon, the Astm and Enorzh toggles, the supplier button and the bottom toolbar. It loads content
 * either from a URL or from a name and trade name pair.
 */
package com.zalvano.suzaoimforandroid.ui.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public interface IPlasticDetailView {
    LinearLayout getRlPlasticFavorite();

    LinearLayout getRlPlasticShare();

    ImageView getIvPlasticFav();

    ImageView getIvStandard();

    LinearLayout getRlPlasticAstm();

    TextView getTvAstm();

    ImageView getIvEnorzh();

    LinearLayout getRlPlasticEnorzh();

    TextView getTvEnorzh();

    Button getBtnPlasticSupplier();

    RelativeLayout getRlWebBottomTool();

    void loadUrl(String url);

    void loadUrl(String name, String tradeName);
}
