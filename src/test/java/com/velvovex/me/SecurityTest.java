/*
 * Drives the account-security screen and each screen it opens (phone binding, login and pay
 * passwords, real-name check, bank card, idol and trainee applications) under Robolectric, against
 * a backend started once for the class. The backend is never reset here, so every test logs in its
 * own phone number or WeChat open id and cannot see another test's data. Each test clicks views,
 * waits on Loop.until for the server's asynchronous replies, and asserts toast and screen texts.
 * Many tests then finish the security screen and reopen home, so that the final check reads state
 * the server kept rather than text the open screen already showed. The static helpers open the
 * security and pay-password screens, read and write fields, and run the whole phone-binding and
 * login flows that several tests share.
 */
package com.velvovex.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import com.velvovex.Accounts;
import com.velvovex.HomeActivity;
import com.velvovex.Loop;
import com.velvovex.R;
import com.velvovex.base.BaseAppction;
import com.velvovex.me.view.Actualize.BecomeIdolActivity;
import com.velvovex.me.view.Actualize.BecomeTraineeActivity;
import com.velvovex.me.view.Actualize.BindingBankActivity;
import com.velvovex.me.view.Actualize.BindingPhoneActivity;
import com.velvovex.me.view.Actualize.MyRealNameAuthenticatonActivity;
import com.velvovex.me.view.Actualize.ChoiceSetOrUpdateActivity;
import com.velvovex.me.view.Actualize.ForgetUserPayPwdActivity;
import com.velvovex.me.view.Actualize.UpdateUserPayPwdActivity;
import com.velvovex.me.view.Actualize.MyUserAccountsecurityActivity;
import com.velvovex.me.view.Actualize.UpdateUserLoginLoginPwdActivity;
import com.velvovex.user.view.Actualize.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 账号安全、绑定手机、登录密码、支付密码、实名、银行卡、偶像/练习生 */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    /**
     * Runs once before the first test. Because nothing resets the server afterwards, accounts
     * created by one test stay for the rest of the class.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    /** 个人中心“去认证” → 账号安全 */
    static MyUserAccountsecurityActivity security(HomeActivity home) throws Exception {
        // The click only starts an intent. The next line launches the activity from that intent,
        // so the screen returned is the one this click asked for.
        home.findViewById(R.id.my_GoRenzhen).performClick();
        return Loop.launch(Ui.started(MyUserAccountsecurityActivity.class));
    }

    /**
     * Hands over the window's decor view, the root of the whole window, so ids outside the content
     * area, such as title-bar views, can be found too.
     */
    static String shown(android.app.Activity a, int id) {
        return Ui.text(a.getWindow().getDecorView(), id);
    }

    /**
     * The cast is unchecked: the id must name an EditText, or a ClassCastException is thrown.
     */
    static void set(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 绑定手机页：取验证码，再用服务器发出的码提交 */
    static void bindPhone(BindingPhoneActivity bind, String phone) throws Exception {
        set(bind, R.id.binding_phone, phone);
        // The code has to be requested before it is read. The wait that follows stops only once
        // the backend has recorded a code for this exact number, so the code typed in belongs to
        // this request.
        bind.findViewById(R.id.forhet_authcode).performClick();
        Loop.until(() -> Backend.lastCode(phone) != null);
        set(bind, R.id.binding_code, Backend.lastCode(phone));
        bind.findViewById(R.id.submit).performClick();
        // Success is seen only through the binding screen finishing itself. A rejected code leaves
        // the screen open.
        Loop.until(bind::isFinishing);
    }

    @Test
    public void withoutAPhoneEveryItemLeadsToBindingOne() throws Exception {
        // Logging in through a WeChat id gives a user with no phone, as the "未绑定" assertion
        // confirms.
        HomeActivity home = Ui.wechatHome("wx-open-401");
        MyUserAccountsecurityActivity sec = security(home);
        assertEquals("未绑定", shown(sec, R.id.binging_phone));
        // Six entries, all guarded the same way. Each one must be refused with the same toast and
        // must start the phone-binding screen instead.
        int[] items = {R.id.update_pwd_Layout, R.id.update_paypwd_Layout, R.id.bindingBank_Layout,
                R.id.RealName_Layout, R.id.becomeIodl_Layout, R.id.trainee_Layout};
        for (int item : items) {
            // Clearing toasts before each click makes the assertion check this entry's toast and
            // not one left over from the previous loop pass.
            ShadowToast.reset();
            sec.findViewById(item).performClick();
            assertEquals("您未绑定手机号码，请绑定后再做相关的操作", ShadowToast.getTextOfLatestToast());
            Ui.started(BindingPhoneActivity.class);
        }
    }

    @Test
    public void bindAPhoneWithTheSmsCode() throws Exception {
        HomeActivity home = Ui.wechatHome("wx-open-402");
        MyUserAccountsecurityActivity sec = security(home);
        sec.findViewById(R.id.bindingPhone_Layout).performClick();
        BindingPhoneActivity bind = Loop.launch(Ui.started(BindingPhoneActivity.class));

        // With the phone field still empty, the request is refused on the spot, so the toast is
        // asserted without waiting.
        bind.findViewById(R.id.forhet_authcode).performClick();
        assertEquals("请输入您的手机号码", ShadowToast.getTextOfLatestToast());
        // Registers the number under another account first, so the code request for it takes the
        // already-bound path on the server.
        Accounts.register("13711000404", "pass1234");
        set(bind, R.id.binding_phone, "13711000404");  // 别人注册过的号
        bind.findViewById(R.id.forhet_authcode).performClick();
        // The already-bound reply comes from the server, so it is waited for rather than asserted
        // at once.
        Loop.until(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        set(bind, R.id.binding_phone, "13711000402");
        bind.findViewById(R.id.forhet_authcode).performClick();
        // Waiting until a real code has been issued makes the following rejection depend only on
        // the code's value, not on no code existing.
        Loop.until(() -> Backend.lastCode("13711000402") != null);
        set(bind, R.id.binding_code, "000000");
        bind.findViewById(R.id.submit).performClick();
        Loop.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        set(bind, R.id.binding_code, Backend.lastCode("13711000402"));
        bind.findViewById(R.id.submit).performClick();
        Loop.until(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // Reopening home and the security screen forces a fresh load. The bound number shown
        // afterwards comes from the server.
        sec.finish();
        sec = security(MeCentreTest.reopenHome());
        assertEquals("13711000402", shown(sec, R.id.binging_phone));
    }

    @Test
    public void setALoginPasswordThenLogInWithIt() throws Exception {
        HomeActivity home = Ui.wechatHome("wx-open-403");
        MyUserAccountsecurityActivity sec = security(home);
        // A phone is bound first because, without one, the password entry only redirects to
        // binding, as the first test shows.
        sec.findViewById(R.id.bindingPhone_Layout).performClick();
        bindPhone(Loop.launch(Ui.started(BindingPhoneActivity.class)), "13711000403");

        sec.findViewById(R.id.update_pwd_Layout).performClick();
        UpdateUserLoginLoginPwdActivity pwd = Loop.launch(Ui.started(UpdateUserLoginLoginPwdActivity.class));
        // The title reads "设置登录密码" because this WeChat user never had a login password. The next
        // test, with a registered account, expects "修改密码".
        assertEquals("设置登录密码", shown(pwd, R.id.base_title_name));
        set(pwd, R.id.seting_oldPwd, "abc123");
        // Example of the order of checks: "abc123" has 6 characters, fewer than 8, so the length
        // rule fires first. Then "abc12345" and "abc12346" are both 8 long but differ, giving the
        // mismatch toast. Then "12345678" twice matches but has no letters, hitting the
        // letters-and-digits rule. Finally "abc12345" twice passes every check and the screen
        // finishes.
        pwd.findViewById(R.id.submit).performClick();
        assertEquals("您设置的登录密码不能少于8位哦", ShadowToast.getTextOfLatestToast());
        set(pwd, R.id.seting_oldPwd, "abc12345");
        set(pwd, R.id.seting_newPwd, "abc12346");
        pwd.findViewById(R.id.submit).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        set(pwd, R.id.seting_oldPwd, "12345678");
        set(pwd, R.id.seting_newPwd, "12345678");
        pwd.findViewById(R.id.submit).performClick();
        assertEquals("您的登录密码必须包含字母和数字，长度不能小于6位", ShadowToast.getTextOfLatestToast());
        set(pwd, R.id.seting_oldPwd, "abc12345");
        set(pwd, R.id.seting_newPwd, "abc12345");
        pwd.findViewById(R.id.submit).performClick();
        Loop.until(pwd::isFinishing);
        assertEquals("设置成功，您可以用手机号密码登录了哦", ShadowToast.getTextOfLatestToast());

        // A successful login is seen as an intent for HomeActivity.
        assertEquals(HomeActivity.class.getName(), logIn("13711000403", "abc12345").getComponent().getClassName());
    }

    /** 登录页输入手机号和密码，返回它打开的下一个界面 */
    static Intent logIn(String phone, String password) throws Exception {
        Ui.drainStarted();
        // Clears toasts so the wait below cannot end on a toast from an earlier step of the test.
        ShadowToast.reset();
        // Builds LoginActivity directly through Robolectric instead of navigating to it, so the
        // same helper works whatever screen the test is on.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        set(login, R.id.user_login_phone, phone);
        set(login, R.id.user_login_password, password);
        login.findViewById(R.id.user_login_submit).performClick();
        // A one-element array is used because the lambda can only capture effectively final
        // locals, yet it must hand back the intent it finds.
        final Intent[] next = new Intent[1];
        // The condition both fetches and stores the next started intent. The wait ends on
        // whichever comes first, a started screen on success or a toast on rejection.
        Loop.until(() -> (next[0] = Loop.nextStarted()) != null || ShadowToast.getLatestToast() != null);
        // With no intent, the toast text is wrapped in an Intent whose component has package
        // "toast" and the toast text as class name. Callers can then read either outcome through
        // getComponent(). For example, a wrong password gives package "toast".
        return next[0] == null ? new Intent().setClassName("toast", ShadowToast.getTextOfLatestToast()) : next[0];
    }

    @Test
    public void changeTheLoginPasswordThenLogInAgain() throws Exception {
        // This account logs in with the password "pass1234", which later serves as the correct old
        // password.
        HomeActivity home = MeCentreTest.meTab("13711000405");
        MyUserAccountsecurityActivity sec = security(home);
        sec.findViewById(R.id.update_pwd_Layout).performClick();
        UpdateUserLoginLoginPwdActivity pwd = Loop.launch(Ui.started(UpdateUserLoginLoginPwdActivity.class));
        assertEquals("修改密码", shown(pwd, R.id.base_title_name));
        // With both fields empty, the local check refuses before anything is sent.
        pwd.findViewById(R.id.submit).performClick();
        assertEquals("新密码和旧密码不能为空", ShadowToast.getTextOfLatestToast());
        set(pwd, R.id.seting_oldPwd, "wrong123");
        set(pwd, R.id.seting_newPwd, "new12345");
        pwd.findViewById(R.id.submit).performClick();
        // Only the server can tell the old password is wrong, so its toast is waited for.
        Loop.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        set(pwd, R.id.seting_oldPwd, "pass1234");
        pwd.findViewById(R.id.submit).performClick();
        Loop.until(pwd::isFinishing);
        assertEquals("修改成功，请您重新登录", ShadowToast.getTextOfLatestToast());
        // After a successful change, the app sends the user to the login screen.
        Ui.started(LoginActivity.class);

        // The old password no longer works: logIn comes back with the toast-wrapped intent, whose
        // package name is "toast".
        assertEquals("toast", logIn("13711000405", "pass1234").getComponent().getPackageName());
        assertEquals(HomeActivity.class.getName(), logIn("13711000405", "new12345").getComponent().getClassName());
    }

    /** 账号安全 → 支付密码：已设过时先到“修改 / 重置”的选择页 */
    static ChoiceSetOrUpdateActivity choice(MyUserAccountsecurityActivity sec) throws Exception {
        // The choice screen appears only once a pay password exists. Before that, the same entry
        // opens the update screen directly, as the first half of setAndChangeThePayPassword shows.
        sec.findViewById(R.id.update_paypwd_Layout).performClick();
        return Loop.launch(Ui.started(ChoiceSetOrUpdateActivity.class));
    }

    static UpdateUserPayPwdActivity changePay(MyUserAccountsecurityActivity sec) throws Exception {
        // Takes the "update" branch of the choice screen, which opens the pay-password screen in
        // change mode.
        choice(sec).findViewById(R.id.update_pwd).performClick();
        return Loop.launch(Ui.started(UpdateUserPayPwdActivity.class));
    }

    @Test
    public void setAndChangeThePayPassword() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000406");
        MyUserAccountsecurityActivity sec = security(home);
        sec.findViewById(R.id.update_paypwd_Layout).performClick();
        // With no pay password yet, the entry skips the choice screen and opens the update screen
        // in "set" mode.
        UpdateUserPayPwdActivity set = Loop.launch(Ui.started(UpdateUserPayPwdActivity.class));
        assertEquals("设置支付密码", shown(set, R.id.set_pay_state));
        // Digits are typed through the window's root view, where the pad's keys are looked up.
        View pad = set.getWindow().getDecorView();
        // Six digits move the screen from entering the password to confirming it. A different
        // confirmation is then refused locally with the mismatch toast.
        Ui.typePass(pad, "123456");
        assertEquals("请确认支付密码", shown(set, R.id.set_pay_state));
        Ui.typePass(pad, "123457");
        assertEquals("两次输入密码不一致，请确认支付密码", ShadowToast.getTextOfLatestToast());
        // Only the wrong confirmation is cleared. The first entry is kept, so typing the matching
        // six digits completes the set.
        Ui.clearPass(pad);  // 输错了，删掉重输确认
        Ui.typePass(pad, "123456");
        Loop.until(set::isFinishing);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());

        UpdateUserPayPwdActivity change = changePay(sec);
        assertEquals("修改支付密码", shown(change, R.id.set_pay_state));
        pad = change.getWindow().getDecorView();
        // In change mode the first six digits are the old password, checked by the server. A wrong
        // one leaves the prompt at "修改支付密码".
        Ui.typePass(pad, "111111");  // 旧密码不对
        Loop.until(() -> "原支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("修改支付密码", shown(change, R.id.set_pay_state));
        // The correct old password moves the prompt on to "请确认支付密码". One entry of the new digits
        // then finishes the screen.
        Ui.typePass(pad, "123456");
        // The effectively final copy lets the lambda read the screen, since change is reassigned
        // later.
        UpdateUserPayPwdActivity c = change;
        Loop.until(() -> "请确认支付密码".equals(shown(c, R.id.set_pay_state)));
        Ui.typePass(pad, "777777");
        Loop.until(change::isFinishing);
        assertEquals("修改成功，请牢记您的密码", ShadowToast.getTextOfLatestToast());

        // 服务器现在认的是新密码
        change = changePay(sec);
        // The server now checks against the new digits: entering them as the old password advances
        // to the confirm prompt.
        Ui.typePass(change.getWindow().getDecorView(), "777777");
        UpdateUserPayPwdActivity again = change;
        Loop.until(() -> "请确认支付密码".equals(shown(again, R.id.set_pay_state)));
    }

    @Test
    public void resetAForgottenPayPasswordBySms() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000407");
        // A pay password is set in advance so the security entry opens the choice screen and its
        // reset branch.
        Ui.setPayPassword(home, "123456");
        MyUserAccountsecurityActivity sec = security(home);
        choice(sec).findViewById(R.id.reset_pwd).performClick();
        ForgetUserPayPwdActivity forget = Loop.launch(Ui.started(ForgetUserPayPwdActivity.class));
        // Opening the forgot screen already sends the SMS and shows the number with its middle
        // four digits masked.
        assertEquals("已向您的手机发送验证码，请注意查收\n137****0407", shown(forget, R.id.phone_text));
        Loop.until(() -> Backend.lastCode("13711000407") != null);
        set(forget, R.id.binding_code, "000000");
        forget.findViewById(R.id.submit).performClick();
        // The wrong code is refused without waiting, unlike the server's replies elsewhere.
        assertEquals("您的验证码有误", ShadowToast.getTextOfLatestToast());
        set(forget, R.id.binding_code, Backend.lastCode("13711000407"));
        forget.findViewById(R.id.submit).performClick();
        // The right code opens the update screen in reset mode, where the new password is entered
        // and then confirmed.
        UpdateUserPayPwdActivity reset = Loop.launch(Ui.started(UpdateUserPayPwdActivity.class));
        View pad = reset.getWindow().getDecorView();
        Ui.typePass(pad, "246810");
        Ui.typePass(pad, "246810");
        Loop.until(reset::isFinishing);
        assertEquals("重置成功，请牢记您的密码", ShadowToast.getTextOfLatestToast());

        // The reset password is accepted as the old one on a later change, proving the server
        // stored it.
        UpdateUserPayPwdActivity change = changePay(sec);
        Ui.typePass(change.getWindow().getDecorView(), "246810");
        Loop.until(() -> "请确认支付密码".equals(shown(change, R.id.set_pay_state)));
    }

    @Test
    public void realNameWithBothIdPhotos() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000408");
        Ui.freshFileProvider();
        // Granting camera and storage permissions up front lets both photo paths start their
        // intents without a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MyUserAccountsecurityActivity sec = security(home);
        assertEquals("未认证", shown(sec, R.id.RealName_TextView));
        sec.findViewById(R.id.RealName_Layout).performClick();
        MyRealNameAuthenticatonActivity real = Loop.launch(Ui.started(MyRealNameAuthenticatonActivity.class));
        // The name is checked first, with every field empty.
        real.findViewById(R.id.submit).performClick();
        assertEquals("真实姓名不能为空哦", ShadowToast.getTextOfLatestToast());
        set(real, R.id.real_name, "张三");
        set(real, R.id.real_rdcardnumber, "11010519491231002X");
        set(real, R.id.real_realphone, "12345");
        // With name, ID number and a too-short phone filled in, submit still stops at the ID step.
        // The phone check is reached only after both images are supplied, as the next submit
        // shows.
        real.findViewById(R.id.submit).performClick();
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());

        // 正面：相机写到 EXTRA_OUTPUT；反面：相册回一张图片的 Uri
        real.findViewById(R.id.load_idz).performClick();
        // Picks the camera entry from the popup, which starts the capture intent for a result.
        Ui.popup().getContentView().findViewById(R.id.take_Photo).performClick();
        // The camera intent names its output file in EXTRA_OUTPUT. The test writes a real JPEG
        // under VelvoVex/ on external storage with that Uri's last path segment, then returns
        // RESULT_OK with null data, because the picture arrives through the file and not the
        // result intent.
        ShadowActivity.IntentForResult camera = shadowOf(real).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        photo(new File(Environment.getExternalStorageDirectory(), "VelvoVex/" + out.getLastPathSegment()));
        shadowOf(real).receiveResult(camera.intent, Activity.RESULT_OK, null);
        real.findViewById(R.id.load_idf).performClick();
        Ui.popup().getContentView().findViewById(R.id.take_Album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(real).getNextStartedActivityForResult();
        // The album path instead reads the picture from the returned data Uri, so a file Uri is
        // sent back with the result.
        File back = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/id_back.jpg"));
        shadowOf(real).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(back)));

        real.findViewById(R.id.submit).performClick();
        // With both images in place, the short phone "12345" is now what gets refused.
        assertEquals("您输入的手机号码有误", ShadowToast.getTextOfLatestToast());
        set(real, R.id.real_realphone, "13711000408");
        real.findViewById(R.id.submit).performClick();
        Loop.until(real::isFinishing);
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());

        sec.finish();
        sec = security(MeCentreTest.reopenHome());
        // A fresh load shows "已认证", and clicking the entry again is refused with a toast instead
        // of opening the form.
        assertEquals("已认证", shown(sec, R.id.RealName_TextView));
        sec.findViewById(R.id.RealName_Layout).performClick();
        assertEquals("您已认证过，无需重复认证", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Creates the parent folders, then writes a 40 by 40 ARGB_8888 bitmap as JPEG at quality 90.
     * try-with-resources closes the stream before the file is used, and the file is returned so
     * callers can build a Uri from it.
     */
    static File photo(File f) throws Exception {
        f.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        return f;
    }

    @Test
    public void bindABankCardAfterTheLookupAndTheThreeFactorCheck() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000409");
        // The card number given here fails the server's card check, as the awaited toast shows.
        // The number set later differs from it only in its last digit.
        BindingBankActivity bank = Ui.bindBank(home, "张", "110105194912310021", "6222020200112233445", false);
        Loop.until(() -> "银行卡号有误".equals(ShadowToast.getTextOfLatestToast()));  // 卡号校验位不对
        // Local checks run in order: the one-character name is refused first, then the missing
        // opening bank.
        bank.findViewById(R.id.submit).performClick();
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        set(bank, R.id.CardName, "张三");
        bank.findViewById(R.id.submit).performClick();
        assertEquals("请输入您详情的开户行", ShadowToast.getTextOfLatestToast());

        // Setting the text alone does not look up the bank. Moving focus into the card field and
        // then away starts the lookup that fills the bank name and hotline.
        EditText card = bank.findViewById(R.id.CardBankNumber);
        card.setText("6222020200112233446");
        card.requestFocus();
        bank.findViewById(R.id.CardName).requestFocus();
        Loop.until(() -> "中国工商银行".equals(shown(bank, R.id.OpenCard)));
        assertEquals("银行客服电话:95588", shown(bank, R.id.BankKefuPhone));
        bank.findViewById(R.id.submit).performClick();
        // The ID number is checked by the server, so its refusal is waited for. The version ending
        // in X is then accepted.
        Loop.until(() -> "身份证号码有误".equals(ShadowToast.getTextOfLatestToast()));
        set(bank, R.id.CardidentityNumber, "11010519491231002X");
        bank.findViewById(R.id.submit).performClick();
        Loop.until(bank::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        MyUserAccountsecurityActivity sec = security(MeCentreTest.reopenHome());
        // After a fresh load the bank shows as bound, and a second click is refused with a toast.
        assertEquals("已绑定", shown(sec, R.id.binging_bank));
        sec.findViewById(R.id.bindingBank_Layout).performClick();
        assertEquals("您已绑定银行卡，无需重复绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applyToBecomeAnIdolAndATrainee() throws Exception {
        HomeActivity home = MeCentreTest.meTab("13711000410");
        MyUserAccountsecurityActivity sec = security(home);
        sec.findViewById(R.id.becomeIodl_Layout).performClick();
        BecomeIdolActivity idol = Loop.launch(Ui.started(BecomeIdolActivity.class));
        // Submitting an empty form stops at the name check.
        idol.findViewById(R.id.submit).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        set(idol, R.id.idol_name, "星星");
        set(idol, R.id.idol_company, "星光娱乐");
        set(idol, R.id.idol_phone, "13711000410");
        idol.findViewById(R.id.submit).performClick();
        Loop.until(idol::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        sec.findViewById(R.id.trainee_Layout).performClick();
        BecomeTraineeActivity trainee = Loop.launch(Ui.started(BecomeTraineeActivity.class));
        set(trainee, R.id.trainee_name, "小星");
        set(trainee, R.id.trainee_phone, "13711000410");
        // The trainee form checks its address after name and phone.
        trainee.findViewById(R.id.submit).performClick();
        assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
        set(trainee, R.id.trainee_address, "广州");
        trainee.findViewById(R.id.submit).performClick();
        Loop.until(trainee::isFinishing);

        sec.finish();
        sec = security(MeCentreTest.reopenHome());
        // Both applications show as pending after reload, and the idol entry then refuses a repeat
        // application.
        assertEquals("审核中", shown(sec, R.id.Idol_TextView));
        assertEquals("审核中", shown(sec, R.id.Tarin_TextView));
        sec.findViewById(R.id.becomeIodl_Layout).performClick();
        assertEquals("您已申请偶像，无需重复申请", ShadowToast.getTextOfLatestToast());
    }
}
