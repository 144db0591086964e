/*
 * These Robolectric tests cover the profile and Me screens against the test backend, whose base
 * URL is kept for the upload path and the share link. Users come either from Accounts.loginNewUser
 * or from the fixed demo login, which writes known values to MMKV. Robolectric records activity
 * starts but does not run them. So each test builds the started screen from the recorded intent,
 * drives it, then passes its result intent back with receiveResult, the way the system would.
 * Asynchronous steps are awaited with TestSupport.waitUntil, or by idling the main looper.
 * Server-side results are then read back through the repository.
 */
package com.zalvano.suzaoimforandroid.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mmkv.MMKV;
import com.zalvano.suzaoimforandroid.R;
import com.zalvano.suzaoimforandroid.TestSupport;
import com.zalvano.suzaoimforandroid.account.Accounts;
import com.zalvano.suzaoimforandroid.enterprise.EnterpriseFixture;
import com.zalvano.suzaoimforandroid.mvp.model.AppRepository;
import com.zalvano.suzaoimforandroid.mvp.model.entity.ApiLoginResp;
import com.zalvano.suzaoimforandroid.mvp.model.entity.bean.UserInfoBean;
import com.zalvano.suzaoimforandroid.mvp.model.entity.data.CustomNavButtonData;
import com.zalvano.suzaoimforandroid.mvp.ui.MainActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.CompanyAutoComplateActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.IndustrySelectorActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MeActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MeFragment;
import com.zalvano.suzaoimforandroid.mvp.ui.me.MyProfileActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.ShowBigImage2Activity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.UpgradeUserInfoActivity;
import com.zalvano.suzaoimforandroid.mvp.ui.me.enterprise.SaleLeaderListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/** Profile: viewing it, editing it with the company and industry pickers, the avatar upload; a member's rights; sharing the app. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Base URL returned by startBackend; it is used to build the upload URL and the expected share
     * link.
     */
    private static String backend;

    @BeforeClass
    public static void backend() {
        backend = TestSupport.startBackend();
    }

    private static void loginDemo() {
        // Logs in the fixed demo account and stores the user, sid and id under the keys the
        // screens read. Unlike a fresh user, this gives known profile values to assert on.
        ApiLoginResp resp = Accounts.repository().login("demo", "demo1234").blockingFirst();
        MMKV mmkv = Accounts.store();
        mmkv.encode("SP_USER_DATA", resp.getUser());
        mmkv.encode("SP_USER_TOKEN", resp.getSid());
        mmkv.encode("SP_USER_ID", resp.getUser().getId());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity from) {
        // Each call takes the next recorded start, so two calls in a row return two different
        // intents.
        return shadowOf(from).getNextStartedActivity();
    }

    private static View meTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // The Me tab's view, or null when no MeFragment is attached yet.
            if (f instanceof MeFragment) return f.getView();
        }
        return null;
    }

    @Test
    public void profileShowsTheStoredUser() {
        loginDemo();
        MyProfileActivity a = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The name and the job title are shown in one field, joined by " | ".
        assertEquals("演示用户 | 采购工程师", text(a, R.id.tvName));
        assertEquals("示例塑胶制品有限公司", text(a, R.id.tvCompany));
        assertEquals("广东省东莞市示例路1号", text(a, R.id.tv_company_address));
        assertEquals("demo@example.com", text(a, R.id.tv_mail));
    }

    @Test
    public void editWithCompanyAndIndustryPickers() {
        Accounts.loginNewUser();
        UpgradeUserInfoActivity edit = Robolectric.buildActivity(UpgradeUserInfoActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("李经理");

        // Tapping the company field starts the picker; the test builds that picker from the
        // recorded intent.
        edit.findViewById(R.id.et_company).performClick();
        Intent pickCompany = started(edit);
        CompanyAutoComplateActivity company = Robolectric.buildActivity(CompanyAutoComplateActivity.class, pickCompany).setup().get();
        ((EditText) company.findViewById(R.id.et_company)).setText("苏州聚联");
        // This advances the main looper clock by 600 ms, so work posted with a delay after the
        // text change runs before the wait starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        RecyclerView names = company.findViewById(R.id.rv_list);
        TestSupport.waitUntil("suggestions", () -> MessagesTest.rows(names) > 0, 10000);
        MessagesTest.layout(names);
        names.getChildAt(0).performClick();
        // Clicking a suggestion sets a result and finishes the picker; isFinishing shows the
        // result is ready.
        TestSupport.waitUntil("picked", company::isFinishing, 10000);
        // The picker's result intent is passed to the edit screen, as the system would do when the
        // picker closes.
        shadowOf(edit).receiveResult(pickCompany, Activity.RESULT_OK, shadowOf(company).getResultIntent());
        assertEquals("苏州聚联塑料有限公司", text(edit, R.id.et_company));
        // Choosing a suggestion fills both the company name and its address.
        assertEquals("苏州市工业园区19号", text(edit, R.id.et_address));

        edit.findViewById(R.id.ll_industry).performClick();
        Intent pickIndustry = started(edit);
        IndustrySelectorActivity industry = Robolectric.buildActivity(IndustrySelectorActivity.class, pickIndustry).setup().get();
        RecyclerView grid = industry.findViewById(R.id.rv_list);
        // The backend serves 8 industries; waiting for all 8 makes sure index 2 exists.
        TestSupport.waitUntil("industries", () -> MessagesTest.rows(grid) == 8, 10000);
        MessagesTest.layout(grid);
        // The third tile is selected; it is saved below as the member's industry.
        grid.getChildAt(2).performClick();
        industry.findViewById(R.id.tv_confirm).performClick();
        // A confirm with a selection has to set RESULT_OK before the result is passed on.
        assertEquals(Activity.RESULT_OK, shadowOf(industry).getResultCode());
        shadowOf(edit).receiveResult(pickIndustry, Activity.RESULT_OK, shadowOf(industry).getResultIntent());

        edit.findViewById(R.id.tv_save_userinfo).performClick();
        TestSupport.waitUntil("saved", edit::isFinishing, 10000);
        // These values are read back from the server, which shows that saving sent every field.
        UserInfoBean member = Accounts.repository().getMyMember().blockingFirst().getMember();
        assertEquals("李经理", member.getName());
        assertEquals("苏州聚联塑料有限公司", member.getCompany());
        assertEquals("苏州市工业园区19号", member.getCompany_full_address());
        assertEquals("家用电器", member.getIndustry());
    }

    @Test
    public void missingNameIsRefused() {
        Accounts.loginNewUser();
        UpgradeUserInfoActivity edit = Robolectric.buildActivity(UpgradeUserInfoActivity.class).setup().get();
        ((EditText) edit.findViewById(R.id.et_name)).setText("");
        edit.findViewById(R.id.tv_save_userinfo).performClick();
        // The refusal toast reuses the name field's hint text, and the screen stays open.
        assertEquals(((EditText) edit.findViewById(R.id.et_name)).getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void avatarIsPickedUploadedAndSaved() throws Exception {
        // This must be set before the screens are built, so the avatar upload goes to the
        // backend's upload path.
        System.setProperty("qiniu.upload.url", backend + "qiniu/upload");
        TestSupport.grantPickerPermissions();
        Accounts.loginNewUser();

        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        // The first fragment in MeActivity is the one holding the avatar.
        Fragment tab = me.getSupportFragmentManager().getFragments().get(0);
        tab.getView().findViewById(R.id.iv_avatar).performClick();
        Intent big = started(me);
        assertEquals(ShowBigImage2Activity.class.getName(), big.getComponent().getClassName());

        ShowBigImage2Activity viewer = Robolectric.buildActivity(ShowBigImage2Activity.class, big).setup().get();
        viewer.findViewById(R.id.btn_upload).performClick();
        Intent gallery = started(viewer);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        File picked = TestSupport.pickedPng("face.png");
        // A gallery result with a file URI is passed in; the viewer hands back the file path as
        // its ImageUrl extra.
        shadowOf(viewer).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked.getPath(), shadowOf(viewer).getResultIntent().getStringExtra("ImageUrl"));

        // Passing the viewer's result to MeActivity starts the upload and the profile save; the
        // success toast marks the end, and the stored logo must then be non-empty.
        shadowOf(me).receiveResult(big, Activity.RESULT_OK, shadowOf(viewer).getResultIntent());
        AppRepository repo = Accounts.repository();
        TestSupport.waitUntil("saved", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertFalse(repo.getMyMember().blockingFirst().getMember().getCompany_logo().isEmpty());
    }

    @Test
    public void saleLeaderEntryOpensForAUserWithoutEnterpriseInfo() {
        Accounts.loginNewUser();
        // Removing this key leaves the user without enterprise info; the sales-leader entry must
        // still open its list.
        Accounts.store().removeValueForKey("PolymerIzatioinInfo");
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        me.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.ll_salelader).performClick();
        assertEquals(SaleLeaderListActivity.class.getName(), started(me).getComponent().getClassName());
    }

    @Test
    public void paidMemberSeesTheRightsOnTheMeTabAndATapLeadsToOne() {
        Accounts.loginNewUser();
        // Makes the new user a paid personal member, which the Me tab reports as five rights.
        EnterpriseFixture.payVip(Accounts.repository());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the main screen picks its first tab 100 ms after it opens; the tap comes after that, as a user's would
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Index 4 is the Me tab.
        main.getNavigationBar().selectTab(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        View me = meTab(main);
        TextView tip = me.findViewById(R.id.tv_me_member_auth_tip);
        TestSupport.waitUntil("member rights", () -> "个人会员权益 · 尊享5项".equals(tip.getText().toString()), 10000);
        // a personal member without an enterprise order has no enterprise badge
        assertEquals(View.GONE, me.findViewById(R.id.iv_enterprise_vip).getVisibility());
        RecyclerView rights = me.findViewById(R.id.rv_me_member_auth);
        BaseQuickAdapter<?, ?> grid = (BaseQuickAdapter<?, ?>) rights.getAdapter();
        assertEquals("相对密度计算器", ((CustomNavButtonData) grid.getItem(1)).getName());
        // The test calls the item listener directly at position 1 (the density calculator). No row
        // views are needed, and the main screen is expected to switch to page 3.
        grid.getOnItemClickListener().onItemClick(grid, rights, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, main.getmPosition());
    }

    @Test
    public void meTabLeftForTheGradesShowsItsUnselectedIcon() {
        // No login happens here, so only the tab bar's own state is involved.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.getNavigationBar().selectTab(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        // After Me is left for tab 0, tab 4's icon has to return to its unselected image.
        main.getNavigationBar().selectTab(0, false);
        shadowOf(Looper.getMainLooper()).idle();
        // the bar: pages, divider, tab row; each tab holds its icon above its title
        ViewGroup tabs = (ViewGroup) main.getNavigationBar().getChildAt(2);
        // This takes tab 4's container, then its icon holder, then the icon inside that holder.
        ImageView icon = (ImageView) ((ViewGroup) ((ViewGroup) tabs.getChildAt(4)).getChildAt(0)).getChildAt(0);
        // getCreatedFromResId gives the resource the drawable was loaded from, which tells the
        // unselected icon apart from the selected one.
        assertEquals(R.mipmap.icon_nav_me2, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareToFriendsNamesEachTargetAndCopiesTheFullLink() {
        Accounts.loginNewUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getNavigationBar().selectTab(4, false);
        shadowOf(Looper.getMainLooper()).idle();
        meTab(main).findViewById(R.id.ll_share).performClick();
        // The wait covers both the dialog appearing and its layout being inflated, since the copy
        // row is looked up by id.
        TestSupport.waitUntil("share sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_copy) != null, 10000);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Ids and labels are parallel arrays in the same order; a failing assertion is labelled
        // with the row's word.
        int[] rows = {R.id.ll_share_wx, R.id.ll_share_wx_pyq, R.id.ll_share_qq, R.id.ll_share_qq_zone, R.id.ll_share_copy};
        String[] words = {"微信", "朋友圈", "QQ", "QQ空间", "复制链接"};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = sheet.findViewById(rows[i]);
            // isShown also checks that every ancestor is visible. Child 0 must be the icon with a
            // drawable, and child 1 the label.
            assertTrue(words[i], row.isShown() && ((ImageView) row.getChildAt(0)).getDrawable() != null);
            assertEquals(words[i], ((TextView) row.getChildAt(1)).getText().toString());
        }
        assertEquals("取消", ((TextView) sheet.findViewById(R.id.share_cancel)).getText().toString());
        sheet.findViewById(R.id.ll_share_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied link is the backend base plus page/share, so the share URL follows the
        // configured backend.
        assertEquals(backend + "page/share", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
