/*
 * Drives LoginActivity through its fields and clickLogin against the local server. A good login
 * stores key, id, uid, token and login info, then starts HomeActivity; blank fields and wrong
 * passwords keep the activity open. After a failed attempt the server asks for a captcha: its
 * image must load, and the typed code must match the secret the activity fetched. A last check
 * inflates the generated binding for the layout.
 */
package com.caldetro.partimeeducation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.StandInTestBase;
import com.caldetro.partimeeducation.databinding.AcLoginBinding;
import com.caldetro.partimeeducation.login.ctrl.LoginCtrl;
import com.caldetro.partimeeducation.login.view.LoginActivity;
import com.caldetro.partimeeducation.main.view.HomeActivity;
import com.evreto.network.AppContext;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends StandInTestBase {

    private LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void type(LoginActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void login(LoginActivity activity, String phone, String password) throws InterruptedException {
        type(activity, R.id.edt_account, phone);
        type(activity, R.id.edt_pwd, password);
        // The tests pass null as the clicked view and rely on clickLogin reading only the fields.
        activity.clickLogin(null);
    }

    @Test
    public void goodPhoneAndPasswordLogInStoreTheLoginAndOpenHome() throws Exception {
        LoginActivity activity = open();
        login(activity, "13800000000", "123456");
        // The reply comes back through the main looper, so the test pumps it until the activity
        // finishes, then checks what was stored.
        waitFor(activity::isFinishing);

        // These values belong to the seeded user u1 on the server; the token's value is not fixed,
        // only required to be non-empty.
        assertEquals("key-u1", AppContext.getAppKey());
        assertEquals("app-u1", AppContext.getAppId());
        assertEquals("u1", AppContext.getUid());
        assertTrue(AppContext.getToken().length() > 0);
        assertEquals("m1", LoginCtrl.getLoginInfo().getMallId());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyFieldsShowTheirPromptAndSendNothing() throws Exception {
        LoginActivity activity = open();
        // A phone of a single space still gets the account prompt, so blank input counts as empty.
        login(activity, " ", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login(activity, "13800000000", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // settle gives any request time to finish, and an empty token afterwards shows that no
        // login went through.
        settle();
        assertEquals("", AppContext.getToken());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        LoginActivity activity = open();
        login(activity, "13800000000", "bad");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // One failure on its own keeps the captcha row hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_verify_code).getVisibility());
    }

    @Test
    public void afterAFailedLoginTheCaptchaIsShownAndNeeded() throws Exception {
        LoginActivity activity = open();
        login(activity, "13800000000", "bad");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        // the right password is answered 1029: a secret is fetched and the captcha shows
        login(activity, "13800000000", "123456");
        View row = activity.findViewById(R.id.ll_verify_code);
        waitFor(() -> row.getVisibility() == View.VISIBLE);
        ImageView image = (ImageView) activity.findViewById(R.id.img_verify_code);
        waitFor(() -> image.getDrawable() != null);

        // With the captcha row shown, an empty code only brings up the captcha prompt.
        activity.clickLogin(null);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edt_verifycode, "abcd");
        activity.clickLogin(null);
        waitFor(() -> "请输入正确的验证码".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertFalse(activity.isFinishing());

        // The secret is read by reflection from the private field picScreate, and the server
        // derives the matching code from it through challengeOf.
        String secret = secretShown(activity);
        type(activity, R.id.edt_verifycode, server.challengeOf(secret));
        activity.clickLogin(null);
        waitFor(activity::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private static String secretShown(LoginActivity activity) throws Exception {
        java.lang.reflect.Field field = LoginActivity.class.getDeclaredField("picScreate");
        field.setAccessible(true);
        return (String) field.get(activity);
    }

    @Test
    public void acLoginBindingGivesTheTypedViews() {
        LoginActivity activity = open();
        AcLoginBinding binding = AcLoginBinding.inflate(LayoutInflater.from(activity));
        assertNotNull(binding.edtAccount);
        assertNotNull(binding.edtVerifycode);
        assertEquals(View.GONE, binding.llVerifyCode.getVisibility());
        // The binding's root is the same object as its llBg view, so the outermost layout element
        // carries that id.
        assertTrue(binding.getRoot() == binding.llBg);
    }
}
