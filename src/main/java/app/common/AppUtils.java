/*
 * Gathers app-wide helpers: custom centered toasts, one loading dialog held by the lazily created
 * instance, login state and the user profile kept in SharedPreferences, screen navigation, JSON
 * flattening, and small device helpers. User data comes in through saveUserInfo, which stores the
 * profile as Gson JSON under "USERINFO_BEAN" and then posts a ReplyEvent. getUserInfo reads that
 * key back, while login state depends only on the "TOKEN" preference being non-empty. Navigation
 * calls funnel into openActivityForResult, which copies a parameter map into Intent extras through
 * putExtraByType, and every preference helper goes through getPrefs, so they all share one
 * preferences file.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.hr.guess.App;
import com.hr.guess.R;
import com.hr.guess.WebViewActivity;
import com.hr.guess.view.activity.ShortcutLoginAc;
import com.hr.guess.view.bean.UserInfoBean;

import app.model.ReplyEvent;
import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {

    /**
     * The one dialog that showLoadingWithMessage shows and dismissLoading closes; a show call
     * replaces it with a new dialog whenever it is absent or no longer showing.
     */
    public ProgressDialog progressDialog;

    public static AppUtils instance;

    /**
     * Creates the shared instance on first use; synchronized so two threads calling at once cannot
     * each build one and split the progressDialog state between them.
     */
    public static synchronized AppUtils getInstance()
    {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Inflates the text toast layout with no parent and shows it centered for the short duration;
     * showMessageToast below does exactly the same.
     */
    public static void showToast(Context context, String message) {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.terminator_toast_text, null);
        ((TextView) toastRoot.findViewById(R.id.message)).setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    public static void showMessageToast(Context context, String message)
    {
        View toastRoot = LayoutInflater.from(context).inflate(R.layout.terminator_toast_text, null);
        ((TextView) toastRoot.findViewById(R.id.message)).setText(message);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    public void showLoading(Context context)
    {
        showLoadingWithMessage(context, "");
    }

    /**
     * While a loading dialog is showing, a further call keeps it instead of building a second one,
     * so one dismissLoading closes what is on screen.
     */
    public void showLoadingWithMessage(Context context, String message)
    {
        // A dialog that was dismissed, or cancelled by the user because it is cancelable, counts
        // as not showing, so a new one is built with the context passed now.
        if (progressDialog == null || !progressDialog.isShowing())
        {
            progressDialog = new ProgressDialog(context, R.style.TransparentProgressDialogStyle);
            progressDialog.setCancelable(true);
            progressDialog.setMessage(message);
            progressDialog.show();
            
            // Called after show() because the dialog builds its own layout while showing; setting
            // the content afterwards replaces that layout with a bare ProgressBar.
            progressDialog.setContentView(new ProgressBar(context));
            progressDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    public void dismissLoading()
    {
        // Does nothing when no dialog exists or it is already closed, so extra calls are harmless.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }
    
    /** Shows a toast message with a drawable icon */
    public static void showIconToast(Context context, int iconResource, String message)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The icon layout uses its own ids, toast_icon and toast_message, not the text layout's
        // message id.
        View toastRoot = inflater.inflate(R.layout.terminator_toast_icon, null);
        
        ((ImageView) toastRoot.findViewById(R.id.toast_icon)).setImageResource(iconResource);
        ((TextView) toastRoot.findViewById(R.id.toast_message)).setText(message);
        
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastRoot);
        toast.show();
    }

    public static void saveUserInfo(UserInfoBean userInfoBean)
    {
        // A null bean is ignored: nothing is written and no event is posted.
        if (userInfoBean != null)
        {
            String userInfoJson = new Gson().toJson(userInfoBean);
            saveUserInfoJson(userInfoJson);
            // Posted after the synchronous commit in saveUserInfoJson, so a subscriber that calls
            // getUserInfo already reads the new profile.
            EventBus.getDefault().post(new ReplyEvent());
            
        }
    }
    
    public static void saveUserInfoJson(String userInfoJson)
    {
    	// commit writes synchronously before returning; the string is stored as given, so a value
    	// Gson cannot parse only shows up later, in getUserInfo.
    	getPrefs().edit().putString("USERINFO_BEAN", userInfoJson).commit();
    }
    
    public static boolean isLoggedIn()
    {
    	// Login is decided only by a non-empty TOKEN string; a missing key reads as "" and so
    	// counts as logged out.
    	String strToken = getStringPrefOrEmpty("TOKEN");
    	return !strToken.isEmpty();
    }
    
    public static UserInfoBean getUserInfo()
    {
    	UserInfoBean userInfoBean = null;
    	String userInfoJson = getPrefs().getString("USERINFO_BEAN","");
    	if (userInfoJson != null && !userInfoJson.isEmpty())
    	{
    		try
    		{
    			userInfoBean = new Gson().fromJson(userInfoJson, UserInfoBean.class);
    		} catch (Exception e) {
    			userInfoBean = new UserInfoBean();
    		}
    	} else {
    		userInfoBean = new UserInfoBean();
    	}
    	return userInfoBean;
    }
    
    public static void finishWithAnimation(Context context)
    {
    	// Precondition: context must be an Activity, or the cast throws ClassCastException. The
    	// transition is set right after finish so that it applies to this closing.
    	Activity activity = (Activity) context;
    	activity.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static void openActivity(@NonNull Context context, @NonNull Class<?> targetClass)
    {
        // Start of the navigation chain: no extras, no animation, and request code 1 by way of
        // openActivityForResult.
        openActivityWithAnim(context, targetClass, false);
    }

    public static void openActivityWithAnim(@NonNull Context context, @NonNull Class<?> targetClass, Boolean animEnabled)
    {
        openActivityWithParams(context, targetClass, null, animEnabled);
    }

    public static void openActivityWithParams(@NonNull Context context, @NonNull Class<?> targetClass,
                                              @Nullable HashMap<String, Object> paramsMap, Boolean animEnabled) {
        // The request code is fixed at 1, so every screen opened through these helpers reports
        // back to onActivityResult with requestCode 1.
        openActivityForResult(context, targetClass, paramsMap, 1, animEnabled);
    }

    public static void openActivityForResult(@NonNull Context context, @NonNull Class<?> targetClass,
                                             @Nullable HashMap<String, Object> paramsMap, int requestCode, Boolean animEnabled) {
        // Precondition: context must be an Activity, since startActivityForResult and
        // overridePendingTransition are called on it.
        Activity fromActivity = (Activity) context;
        Intent intent = new Intent();
        intent.setClass(fromActivity, targetClass);

        Set<String> keys;
        // A null map adds no extras; otherwise each entry goes through putExtraByType, which drops
        // values of unsupported types without error.
        if (paramsMap != null) {
            keys = paramsMap.keySet();
            for (String key : keys) {
                putExtraByType(intent, key, paramsMap.get(key));
            }
        }
        fromActivity.startActivityForResult(intent, requestCode);
        // animEnabled is unboxed here, so it must not be null; the transition is set after
        // starting the activity so that it applies to this start.
        if (animEnabled)
            fromActivity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /** 判断是否有网络 */
    public static boolean isNetworkAvailable(Context context)
    {
        // Without the INTERNET permission the answer is false even when a network exists.
        int permission = context.checkCallingOrSelfPermission(Manifest.permission.INTERNET);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] networkInfos = connectivity.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    // isAvailable reports that a network could be used, not that it is connected,
                    // so one available network of any type is enough to return true.
                    if (networkInfos[i].isAvailable()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**隐藏键盘
     * @param activity Activity*/
    public static void hideKeyboard(Activity activity)
    {
        if (activity != null)
        {
            try
            {
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // If no view has focus, getCurrentFocus() returns null and the resulting
                // NullPointerException is caught below, so the call does nothing.
                if (imm.isActive() && activity.getCurrentFocus().getWindowToken() != null)
                {
                    // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each branch casts the value so that a matching putExtra overload is chosen. The boxed arrays
     * other than String[] go in as Serializable, because Intent offers array overloads only for
     * primitive arrays and String-type arrays. The Serializable check comes last since String and
     * the boxed types also implement Serializable. Null and non-Serializable values are skipped
     * without error.
     */
    public static void putExtraByType(Intent intent, String name, Object value)
    {
        if (value instanceof Boolean) {
            intent.putExtra(name, (Boolean) value);
        } else if (value instanceof Boolean[]) {
            intent.putExtra(name, (Boolean[]) value);
        } else if (value instanceof String) {
            intent.putExtra(name, (String) value);
        } else if (value instanceof String[]) {
            intent.putExtra(name, (String[]) value);
        } else if (value instanceof Integer) {
            intent.putExtra(name, (Integer) value);
        } else if (value instanceof Integer[]) {
            intent.putExtra(name, (Integer[]) value);
        } else if (value instanceof Long) {
            intent.putExtra(name, (Long) value);
        } else if (value instanceof Long[]) {
            intent.putExtra(name, (Long[]) value);
        } else if (value instanceof Double) {
            intent.putExtra(name, (Double) value);
        } else if (value instanceof Double[]) {
            intent.putExtra(name, (Double[]) value);
        } else if (value instanceof Float) {
            intent.putExtra(name, (Float) value);
        } else if (value instanceof Float[]) {
            intent.putExtra(name, (Float[]) value);
        } else if (value instanceof Serializable) {
            intent.putExtra(name, (Serializable) value);
        }
    }
    
    /**
     * 方法：解析json对象成为map数据结构，解析深度由json对象而定
     * @return Map<String, Object>
     */
    public static HashMap<String, Object> parseJsonToMap(String json) {
        
        json = json.trim();
        HashMap<String, Object> map = new HashMap<String, Object>();
        try {
            if (json.charAt(0) == '[') { // 如果为JsonArray ( 形如：[{...}, {...}] )
                int index = 0;
                JSONArray array = new JSONArray(json);
                while (index < array.length()) {
                    Object value = array.get(index);
                    if ( (value instanceof JSONArray) || (value instanceof JSONObject) ) {
                        // Nested containers are turned back into text and parsed again by this
                        // same method, so nesting of any depth is handled by recursion.
                        map.put("" + index, parseJsonToMap(value.toString().trim()));
                    } else {
                        map.put("" + index, array.getString(index));
                    }
                    index++;
                }
            } else if (json.charAt(0) == '{') { // 如果为JsonObject ( 形如：{...} )
                JSONObject object = new JSONObject(json);
                Iterator<String> it = object.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = object.get(key);
                    if ( (value instanceof JSONArray) || (value instanceof JSONObject) ) {
                        map.put(key, parseJsonToMap(value.toString().trim()));
                    } else {
                        // Object leaf values are trimmed, while array leaves above come from
                        // getString untrimmed; a JSON null here becomes the text "null".
                        map.put(key, value.toString().trim());
                    }
                }
            }
        } catch (JSONException e) {
            map = null;
        }
        return map;
    }

    public static SharedPreferences getPrefs() {
        // Always the default preferences of the application context, so every helper below reads
        // and writes the same file whatever Context the caller holds.
        return PreferenceManager.getDefaultSharedPreferences(App.getAppContext());
    }

    public static final String getStringPref(String key, String defValue) {
        return AppUtils.getPrefs().getString(key, defValue);
    }

    public static final String getStringPrefOrEmpty(String key) {
        return getStringPref(key, "");
    }

    public static final int getIntPref(String key) {
        return AppUtils.getPrefs().getInt(key, 0);
    }

    /**
     * Missing keys read as false, just as getIntPref reads them as 0; the value comes back boxed.
     */
    public static final Boolean getBooleanPref(String key) {
        return AppUtils.getPrefs().getBoolean(key, false);
    }

    public static final boolean putStringPref(String key, String value) {
        // Null is stored as "", so later reads of this key give a string rather than null; the
        // return value is the result of commit.
        if (value == null)
            value = "";
        SharedPreferences.Editor editor = AppUtils.getPrefs().edit();
        editor.putString(key, value);
        if (!editor.commit())
            return false;
        else
            return true;
    }

    public static final void putBooleanPref(String key, boolean value) {
        SharedPreferences.Editor editor = AppUtils.getPrefs().edit();
        editor.putBoolean(key, value);
        // Unlike putStringPref and putIntPref, this does not report the result of commit.
        editor.commit();
    }

    public static final boolean putIntPref(String key, int value) {
        SharedPreferences.Editor editor = AppUtils.getPrefs().edit();
        editor.putInt(key, value);
        if (!editor.commit())
            return false;
        else
            return true;
    }

    public static String getVersionName(Context context)
    {
        // Stays "" when the package lookup throws.
        String versionName = "";
        try
        {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        return versionName;
    }

    public static void startIntentWithLogin(Context ctx, Intent intent) {
        if (ctx != null) {
            // A logged-out caller is sent to ShortcutLoginAc, and the given intent is neither
            // started nor kept; a null ctx does nothing.
            if (isLoggedIn()) {
                ctx.startActivity(intent);
            } else {
                ctx.startActivity(new Intent(ctx, ShortcutLoginAc.class));
            }
        }
    }

    public static void openWebView(Context ctx, String url, String title, String id) {
        if (ctx != null) {
            Intent intent = new Intent(ctx, WebViewActivity.class);
            // The receiving WebViewActivity has to read these extra keys to get the url, id and
            // title.
            intent.putExtra("mWebUrl", url);
            intent.putExtra("id", id);
            intent.putExtra("mTitleStr", title);
            ctx.startActivity(intent);
        }
    }

    /**
     * 复制内容到剪贴板
     */
    public static void copyToClipboard(Context context, String copyStr) {
        try {
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip gets no label, and the confirmation toast appears only after setPrimaryClip
            // succeeds; any failure is swallowed without a message.
            ClipData myClip = ClipData.newPlainText(null, copyStr);
            myClipboard.setPrimaryClip(myClip);
            showMessageToast(context, "已复制");
        } catch (Exception e) {
        }

    }

    /**
     * Maps a status code to its display. Codes 0, 1 and 2 each set the icon, the message text and
     * the background, and return a short label. Code 3 only returns its label and leaves the views
     * as they were, and any other code changes nothing and returns "".
     */
    public static String bindLotteryStatus(Context context, ImageView imgStatus, LinearLayout linStatus, TextView txtStatus, int code) {

        String text = "";
        switch (code) {
            case 2:
                imgStatus.setImageResource(R.mipmap.icon_condition_1);
                txtStatus.setText("很遗憾未猜中，再接再厉！");
                linStatus.setBackground(context.getResources().getDrawable(R.drawable.theme_solid_circle_black));
                text = "未猜中";
                break;
            case 1:
                imgStatus.setImageResource(R.mipmap.icon_condition_5);
                txtStatus.setText("恭喜您，猜中拉！");
                linStatus.setBackground(context.getResources().getDrawable(R.drawable.status_lottery_red));
                text = "已猜中";
                break;
            case 0:
                txtStatus.setText("竞猜订单已提交，等待开奖");
                linStatus.setBackground(context.getResources().getDrawable(R.drawable.console_gradient_round_gray_radius));
                imgStatus.setImageResource(R.drawable.icon_condition_0);
                text = "待开奖";
                break;
            case 3:
                text = "取消";
                break;
        }
        return text;

    }
}
