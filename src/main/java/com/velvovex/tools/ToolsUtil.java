/*
 * Static helpers used across screens: building the network request service, making the status bar
 * transparent, converting dp to px, formatting amounts and price text, reading asset files,
 * comparing dates, checking text for emoji or a mobile number, and setting up views such as tab
 * widths, user-state badges and a like dialog that closes itself. The class keeps no fields, so
 * the methods are independent and can be called in any order. Helpers that touch views either act
 * at once or post their work through the view or a main-looper Handler.
 */
package com.velvovex.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.velvovex.R;
import com.velvovex.tools.dioalogUtil.ZanDialog;
import com.velvovex.tools.network.LoggingInterceptor;
import com.velvovex.tools.network.RequestService;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 公共工具类
 */
public class ToolsUtil {

    /**
     * 每次调用都生成一个新的 RequestService：OkHttp(日志拦截器) + Retrofit(BASE_TEST_URL, Gson, RxJava)。
     */
    public static RequestService initData() {
        // The interceptor is added before build() because a built OkHttpClient cannot be changed;
        // callers that keep the returned service keep sharing this one client.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new LoggingInterceptor());
        OkHttpClient client = builder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(RequestService.BASE_TEST_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        // Retrofit generates the RequestService implementation from its annotations; Gson turns
        // response bodies into objects and the RxJava adapter lets methods return Observables.
        return retrofit.create(RequestService.class);
    }

    /**
     * 透明状态栏
     */
    public static void highApiEffects(Activity activity) {
        Window window = activity.getWindow();
        // From Lollipop the app draws the status bar itself in transparent and lets content extend
        // under it, so layouts must leave room for the bar; KitKat only gets the system's
        // translucent bar, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN places content behind the status bar; LAYOUT_STABLE keeps the
            // insets the same when the system bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // setStatusBarColor only takes effect with this flag set and the translucent flag
            // cleared, which is why the clear and add happen first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel instead of truncating: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28, where a plain cast would give 27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 金额格式化：最多两位小数，去掉多余的0（28.0 -> "28"，12.5 -> "12.5"，0 -> "0"）
     */
    public static String doubleToString(double num) {
        // "0.##" keeps at least one integer digit and up to two fraction digits, with half-even
        // rounding (3.456 -> "3.46"); the decimal separator follows the default locale.
        return new DecimalFormat("0.##").format(num);
    }

    /**
     * 读取 assets 下的文件（如 region.json）为字符串
     */
    public static String getJson(Context context, String fileName) {
        // readLine drops line breaks, so the result is the file's text with newlines removed,
        // which does not matter for JSON; on an IOException, such as a missing file, whatever was
        // read before the failure is returned.
        StringBuilder stringBuilder = new StringBuilder();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
            bf.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * 日期比较（yyyy-MM-dd）：date1 不早于 date2 时返回 true
     */
    public static boolean isDateOneBigger(String date1, String date2) {
        // A new formatter is made on every call because SimpleDateFormat is not thread-safe;
        // parsing is lenient by default, so an out-of-range day rolls into the next month instead
        // of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);
            // Equal dates return true; an unparseable string returns false, so false can mean
            // "earlier" or "invalid input".
            return dt1.getTime() >= dt2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 是否含有表情符号
     */
    public static boolean isEmoji(String string) {
        if (string == null) {
            return false;
        }
        int i = 0;
        while (i < string.length()) {
            // codePointAt joins a surrogate pair into one code point and charCount then steps over
            // both chars, so characters above the BMP are tested whole.
            int codePoint = string.codePointAt(i);
            if (codePoint >= 0x1F000
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                    || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                    || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                    || codePoint == 0x200D || codePoint == 0xFE0F
                    || codePoint == 0x3030 || codePoint == 0x303D) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    /**
     * 手机号验证：1开头的11位号码
     */
    public static boolean isMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }
        // The whole string must match: "1", a second digit 3–9, then nine digits, 11 in total.
        // "13800000000" passes; "12800000000" fails on the second digit, and any prefix or
        // surrounding space fails.
        return Pattern.matches("^1[3-9]\\d{9}$", mobile);
    }

    /**
     * Glide 默认加载/失败图
     */
    public static RequestOptions setRequestOptions() {
        // The same drawable serves as the loading placeholder and the error image; each call
        // builds a new options object.
        return new RequestOptions()
                .placeholder(R.mipmap.default_icon)
                .error(R.mipmap.default_icon);
    }

    /**
     * TabLayout 每个 tab 的宽度收为文字宽度，两边各留 margin（px），指示器随之与文字同宽
     */
    public static void setTabWidth(final TabLayout tabLayout, final int margin) {
        // post() runs the resize on the UI thread after the TabLayout has been laid out, so the
        // tab text views usually already have real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // The tab views are expected inside a LinearLayout that is the TabLayout's first
                // child; if they are not, the method does nothing.
                if (tabLayout.getChildCount() == 0 || !(tabLayout.getChildAt(0) instanceof LinearLayout)) {
                    return;
                }
                LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                for (int i = 0; i < tabStrip.getChildCount(); i++) {
                    View tabView = tabStrip.getChildAt(i);
                    TextView textView = findTextView(tabView);
                    // Padding is cleared so the tab's width becomes the text width alone.
                    tabView.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                    if (textView != null) {
                        int width = textView.getWidth();
                        // A width of 0 means the text has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, so the text reports its full natural width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        params.width = width;
                        // Weight must be 0, or the LinearLayout would share out spare space by
                        // weight and override the fixed width; tabs with no TextView keep their
                        // weight but still get the margins.
                        params.weight = 0;
                    }
                    params.leftMargin = margin;
                    params.rightMargin = margin;
                    tabView.setLayoutParams(params);
                    tabView.invalidate();
                }
            }
        });
    }

    /**
     * Depth-first search in child order that returns the view itself if it is a TextView, the
     * first TextView found below it otherwise, and null if there is none.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }

    /**
     * 价格文字：“￥金额”，有返点时再加“+返点Pick”
     */
    public static String setTextsPick(String money, String pick, Context context) {
        // Only null, "" or exactly "0" hide the extra part; for money "12" and pick "5" the text
        // is "￥12+5" followed by the R.string.pick text.
        if (TextUtils.isEmpty(pick) || "0".equals(pick)) {
            return "￥" + money;
        }
        return "￥" + money + "+" + pick + context.getResources().getString(R.string.pick);
    }

    /**
     * 身份标识（小）：0 米糕，3 官方，1 饭团，其他隐藏。logoImage 随标识一起显示/隐藏。
     */
    public static void setUstateSmall(Context context, ImageView logo, ImageView logoImage, String ustate) {
        // Resource id 0 is used as "no badge", since Android never assigns 0 to a resource.
        int res = getUstateRes(ustate);
        if (res == 0) {
            logo.setVisibility(View.GONE);
            logoImage.setVisibility(View.GONE);
        } else {
            logo.setVisibility(View.VISIBLE);
            logoImage.setVisibility(View.VISIBLE);
            logo.setImageResource(res);
        }
    }

    /**
     * 身份标识（大，只有标识图）
     */
    public static void setUstateBig(Context context, ImageView logo, String ustate) {
        int res = getUstateRes(ustate);
        if (res == 0) {
            logo.setVisibility(View.GONE);
        } else {
            logo.setVisibility(View.VISIBLE);
            logo.setImageResource(res);
        }
    }

    /**
     * 身份标识（大，标识图 + 标识底图）
     */
    public static void setUstateBigDouble(Context context, ImageView logo, ImageView logoImage, String ustate) {
        // Behaves exactly like the small variant; only the views the caller passes differ.
        setUstateSmall(context, logo, logoImage, ustate);
    }

    /**
     * 用户状态对应的标识图，无标识返回0（与任务详情页的对应关系相同）
     */
    private static int getUstateRes(String ustate) {
        // equals() is called on the literal, so a null ustate returns 0 and the badge is hidden;
        // any value other than "0", "3" or "1" is hidden too.
        if ("0".equals(ustate)) {
            return R.mipmap.migao_small;
        } else if ("3".equals(ustate)) {
            return R.mipmap.official_small;
        } else if ("1".equals(ustate)) {
            return R.mipmap.fantuan_small;
        }
        return 0;
    }

    /**
     * 点赞弹窗，2秒后自动关闭
     */
    public static void setZanDialog(final Activity activity) {
        final ZanDialog zanDialog = new ZanDialog(activity);
        zanDialog.show();
        // The Handler is on the main looper, so the dismiss runs on the UI thread 2000 ms after
        // show().
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the activity is finishing or destroyed, the dialog is left alone because
                // its window is going away; isDestroyed() only exists from API 17, hence the
                // version check.
                if (activity.isFinishing()
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    return;
                }
                // The user may already have closed the dialog with the back key before the 2 s are
                // up.
                if (zanDialog.isShowing()) {
                    zanDialog.dismiss();
                }
            }
        }, 2000);
    }

    /**
     * Returns the fragment of fresh's class that the manager restored after a recreation, if any,
     * else fresh.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T reuseRestored(FragmentManager manager, T fresh) {
        // After recreation the FragmentManager re-adds the saved fragments by itself, so returning
        // the restored one avoids a second copy of the same screen. Classes must match exactly (a
        // subclass does not count), the first match wins, null entries are skipped, and fresh is
        // simply dropped when a match is found.
        for (Fragment f : manager.getFragments()) {
            if (f != null && f.getClass() == fresh.getClass()) {
                return (T) f;
            }
        }
        return fresh;
    }
}
