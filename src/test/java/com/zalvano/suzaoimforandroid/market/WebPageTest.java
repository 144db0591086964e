/*
 * Robolectric tests of WebActivity and the Markdown test screen against a backend started once per
 * class. The tests check the URL the activity builds from its extras. Through the JavaScript
 * interface registered as "AlteVanJS2App", they drive the page title, an order, and the save-image
 * menu. They also check that links to other hosts leave the WebView. The bridge's class is not
 * referenced here, so its methods are looked up and called by reflection.
 */
package com.zalvano.suzaoimforandroid.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiCorePagesResponse;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.UserVipOrderData;
import com.zalvano.suzaoimforandroid.mvp.ui.TestUIActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.WebActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** The in-app web page: the URL it loads and its JavaScript bridge; the Markdown test screen. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @BeforeClass
    public static void backend() {
        TestSupport.startBackend();
    }

    @Test
    public void pageLoadsAndTheBridgeSetsTitleAndOrders() throws Exception {
        // Creating an order needs a signed-in account.
        Session.loginNewUser();
        Intent intent = new Intent().putExtra("OPEN_URL", "page/vipCenter?from=me").putExtra("OPEN_URL_TITLE", "会员中心")
                .putExtra("OPEN_URL_HASH", "h1");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webView);
        // The relative OPEN_URL is resolved against the backend host. The client, the hash from
        // OPEN_URL_HASH, and a view parameter are appended after the page's own query.
        assertEquals("https://www.plastics-portal.example/page/vipCenter?from=me&client=android&hash=h1&view=app",
                shadowOf(view).getLastLoadedUrl());
        TextView title = web.findViewById(R.id.toolbar_title);
        assertEquals("会员中心", title.getText().toString());

        Object bridge = shadowOf(view).getJavascriptInterface("AlteVanJS2App");
        bridge.getClass().getMethod("setTitle", String.class).invoke(bridge, "开通会员");
        // The title change from the bridge is posted to the UI, so it is waited for rather than
        // checked at once.
        Session.until("title from page", () -> "开通会员".equals(title.getText().toString()), 5000);

        Map<String, Object> page = new HashMap<>();
        page.put("pageNum", 1);
        page.put("pageSize", 10);
        // Counts the first page of up to 10 orders before paying, so the new order shows as
        // exactly one more.
        int before = Session.repository().getVipTradeList(page).blockingFirst().getData().getDataList().size();
        // Paying with "wx" and 2 must create one order with the expected subject. The status must
        // not be "success", because no payment completes.
        bridge.getClass().getMethod("postPay", String.class, int.class).invoke(bridge, "wx", 2);
        Session.until("order", () -> Session.repository().getVipTradeList(page).blockingFirst().getData().getDataList().size() > before, 10000);
        ApiCorePagesResponse.DataBean<UserVipOrderData> after = Session.repository().getVipTradeList(page).blockingFirst().getData();
        assertEquals(before + 1, after.getDataList().size());
        assertEquals("季度会员", after.getDataList().get(0).getSubject());
        assertTrue("stays unpaid", !"success".equals(after.getDataList().get(0).getStatus()));
    }

    @Test
    public void saveImageCalledFromThePageThreadShowsItsMenu() throws Exception {
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("OPEN_URL", TestSupport.backendUrl() + "page/share")).setup().get();
        Object bridge = shadowOf((WebView) web.findViewById(R.id.webView)).getJavascriptInterface("AlteVanJS2App");
        ViewGroup decor = (ViewGroup) web.getWindow().getDecorView();
        int before = decor.getChildCount();
        // A one-slot array lets the background thread hand any throwable back to the test thread.
        Throwable[] thrown = new Throwable[1];
        // Calls the bridge from a thread other than the main one, as a page's script would. The
        // call must not throw, and the menu must then appear on the UI.
        Thread page = new Thread(() -> {
            try {
                bridge.getClass().getMethod("VipClickToAlbum", String.class).invoke(bridge, TestSupport.backendUrl() + "logo.png");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        page.start();
        page.join();
        assertNull(thrown[0]);
        // The save menu counts as shown when exactly one view has been added to the decor view.
        Session.until("save menu", () -> decor.getChildCount() == before + 1, 5000);
    }

    @Test
    public void linksToOtherSitesOpenOutsideThePage() {
        String own = TestSupport.backendUrl() + "page/vipCenter";
        WebActivity web = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("OPEN_URL", TestSupport.backendUrl() + "page/share")).setup().get();
        WebView view = web.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A link on the page's own host loads in the WebView. The external link leaves the last
        // loaded URL unchanged and instead starts an activity whose data is that URL.
        client.shouldOverrideUrlLoading(view, link(own));
        assertEquals(own, shadowOf(view).getLastLoadedUrl());
        client.shouldOverrideUrlLoading(view, link("https://www.elsewhere.example/"));
        assertEquals(own, shadowOf(view).getLastLoadedUrl());
        assertEquals("https://www.elsewhere.example/", shadowOf(web).getNextStartedActivity().getDataString());
    }

    /**
     * Builds a dynamic proxy of WebResourceRequest: getUrl returns the parsed URL, every boolean
     * method returns false, and every other method returns null.
     */
    private static WebResourceRequest link(String url) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebPageTest.class.getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (p, m, a) -> "getUrl".equals(m.getName()) ? Uri.parse(url) : m.getReturnType() == boolean.class ? false : null);
    }

    @Test
    public void markdownScreenRendersItsSample() {
        TestUIActivity a = Robolectric.buildActivity(TestUIActivity.class).setup().get();
        TextView content = a.findViewById(R.id.tv_content);
        Session.until("rendered", () -> content.getText().toString().contains("胡克定律"), 5000);
        // The sample must render with no "\[" left in the text, so the delimiter was converted
        // rather than shown raw.
        assertTrue(!content.getText().toString().contains("\\["));
    }
}
