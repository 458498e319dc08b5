/*
 * Static helpers for the floating window; they share no state of their own and only read GameState
 * and AppContext. getDisplayWidth and isCjkChar measure text so that padLines can pad lines to
 * equal width. canKick compares both VIP levels, uses getJoinMinutes for the time since a player
 * joined, and shows a toast when it refuses. The other methods map numbers to drawables, read JSON
 * from the worlds directory, tint images, show VIP toasts and split comma lists.
 */
package com.mivelin.multiplayermaster.floatwindow.players;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.mivelin.multiplayermaster.core.analytics.McLauncher;
import com.mivelin.multiplayermaster.core.analytics.ToastUtils;
import com.mivelin.multiplayermaster.floatwindow.R;
import com.mivelin.multiplayermaster.floatwindow.view.FloatToast;
import com.mivelin.multiplayermaster.mainexport.AppContext;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

public class FloatHelper {
    /**
     * Only values above 10 are rejected; a negative number passes this check and falls to the
     * default branch, which returns the drawable for 0.
     */
    public static int getPvpNumberRes(int number) {
        if (number > 10)
            throw new RuntimeException("数字过大，无法转成图片显示，重启手机试试?");

        int res;
        switch (number) {
            case 0:
                res = R.drawable.pvp_number_0;
                break;
            case 1:
                res = R.drawable.pvp_number_1;
                break;
            case 2:
                res = R.drawable.pvp_number_2;
                break;
            case 3:
                res = R.drawable.pvp_number_3;
                break;
            case 4:
                res = R.drawable.pvp_number_4;
                break;
            case 5:
                res = R.drawable.pvp_number_5;
                break;
            case 6:
                res = R.drawable.pvp_number_6;
                break;
            case 7:
                res = R.drawable.pvp_number_7;
                break;
            case 8:
                res = R.drawable.pvp_number_8;
                break;
            case 9:
                res = R.drawable.pvp_number_9;
                break;
            case 10:
                res = R.drawable.pvp_number_10;
                break;
            default:
                res = R.drawable.pvp_number_0;
                break;
        }
        return res;
    }


    /**
     * 玩家加入时间转换为分钟
     */
    public static int getJoinMinutes(long joinTime) {
        long now = System.currentTimeMillis();
        int minutes;
        try {
            // The result is in whole minutes, truncated: a join 150000 ms ago gives 150000 / 60000
            // = 2. Any gap of 1105 minutes or more returns the fixed value 1106.
            if ((now - joinTime) / (1000 * 60) < 1105) {
                minutes = (int) (now - joinTime) / (1000 * 60);
                Logger.d("jorin joinTime timeInterval : " + minutes);
            } else {
                minutes = 1106;
                Logger.d("jorin joinTime > 1105 ");
            }

        } catch (Exception e) {
            // An exception inside the try also reports 1106, the same value as the cap.
            minutes = 1106;
            Logger.d("jorin joinTime Exception ");
        }
        return minutes;
    }

    public static int dpToPx(Context context, float dp) {
        // Multiplies by screen density and adds 0.5 before truncating, which rounds to the nearest
        // pixel; 45 dp at density 1.5 gives 67.5 + 0.5 = 68 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取文本显示的宽度
     */
    public static int getDisplayWidth(char[] chars) {
        // CJK characters count as two columns and every other character as one.
        int length = 0;
        for (int i = 0; i < chars.length; ++i) {
            // 跳过§及其后面的格式字符
            if (chars[i] == '§') {
                // This increment and the loop's own increment together skip the § and the code
                // after it, so "§a中b" measures 0 + 0 + 2 + 1 = 3.
                i++;
                continue;
            }
            if (isCjkChar(chars[i])) {
                length += 2;
            } else {
                length++;
            }
        }
        return length;
    }

    public static boolean isCjkChar(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // Full-width and half-width forms, general punctuation and CJK symbols also match here, so
        // getDisplayWidth gives them width 2 as well.
        return ((ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
                || (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
                || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
                || (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
                || (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
                || (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS)
                || (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION));
    }

    /**
     * @param vipLevel   玩家的vip等级
     * @param myVipLevel 我的vip等级
     */
    public static boolean canKick(long joinTime, int vipLevel, int myVipLevel) {
        Logger.d("jorin isCouldKick vipLevel : " + vipLevel + "   myVipLevel : " + myVipLevel);
        // A caller with a strictly higher level may always kick; at an equal or lower level, the
        // player's level alone decides below.
        if (myVipLevel > vipLevel) {
            Logger.d("jorin isCouldKick 房主vip等级比玩家高"); //房主vip等级比玩家高，随便踢
            return true;
        } else {
            // Level 0 or 1 can be kicked at once, level 2 after one minute, level 3 after five
            // minutes and level 4 never; any other value returns false without a toast.
            switch (vipLevel) {
                case 0:
                    Logger.d("jorin isCouldKick 玩家不是vip");
                    return true;
                case 1:
                    Logger.d("jorin isCouldKick 玩家是vip1，随意踢");
                    return true;
                case 2:
                    Logger.d("jorin isCouldKick 玩家是vip2，1分钟随意踢");
                    // The logged minutes come from a second getJoinMinutes call. A level-2 player
                    // who joined 30 seconds ago gives 0, so the mm_kick_vip2 toast shows and the
                    // method returns false.
                    if (getJoinMinutes(joinTime) >= 1) {
                        Logger.d("jorin isCouldKick vipLevel : " + vipLevel + "   TimeInterval" + getJoinMinutes(joinTime));
                        return true;
                    } else {
                        ToastUtils.showText(AppContext.getString2(R.string.mm_kick_vip2), Toast.LENGTH_LONG);
                        return false;
                    }
                case 3:
                    Logger.d("jorin isCouldKick 玩家是vip3，5分钟随意踢");
                    // A join 3 minutes ago gives 3 < 5, so the mm_kick_vip3 toast shows and the
                    // kick is refused.
                    if (getJoinMinutes(joinTime) >= 5) {
                        Logger.d("jorin isCouldKick vipLevel : " + vipLevel + "   TimeInterval" + getJoinMinutes(joinTime));
                        return true;
                    } else {
                        ToastUtils.showText(AppContext.getString2(R.string.mm_kick_vip3), Toast.LENGTH_LONG);
                        return false;
                    }
                case 4:
                    // Refused regardless of time; unlike the other cases, the message is loaded
                    // through the Application rather than getString2.
                    ToastUtils.showText(AppContext.getApplication()
                            .getString(R.string.mm_kick_master), Toast.LENGTH_LONG);
                    return false;
                default:
                    return false;
            }
        }
    }

    public static String padLines(String... lines) {  // 保证所有行显示宽度一致，不足的用空格补齐
        // The first pass finds the largest display width among the lines, and the second pads each
        // line to it.
        int maxWidth = 0;
        for (String line : lines) {
            int lineWidth = getDisplayWidth(line.toCharArray());
            if (lineWidth > maxWidth)
                maxWidth = lineWidth;
        }

        String res = "";
        for (String line : lines) {
            int lineWidth = getDisplayWidth(line.toCharArray());
            // rightPad takes a character count, so the width gap is added to the char length; with
            // "abc" (width 3) and "中" (width 2), "中" becomes "中 ", 1 + 1 = 2 chars.
            String paddingText = org.apache.commons.lang3.StringUtils.rightPad(line, line.length() + maxWidth - lineWidth);
            // Every line, the last included, ends with a newline; passing no lines gives "".
            res = String.format("%s%s", res, String.format("%s\n", paddingText));
        }
        return res;
    }

    public static <T> T readJsonFile(String filename, Class<T> clazz) {
        File dir = McLauncher.getMcWorldsDir();
        String json = null;
        try {
            // Reads from whichever entry listFiles returns first, and that order is not
            // guaranteed. An empty worlds directory throws ArrayIndexOutOfBoundsException, which
            // is caught together with IOException.
            File file = dir.listFiles()[0];
            json = FileUtils.readFileToString(new File(file, filename));
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        // If reading failed, json is still null and Gson returns null instead of throwing.
        return gson.fromJson(json, clazz);
    }

    public static void setGrayscale(final ImageView imageView, boolean grayscale) {
        // True clears any color filter and shows full color; false applies a zero-saturation
        // matrix, which renders the image in gray.
        if (grayscale) {
            imageView.setColorFilter(null);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            imageView.setColorFilter(filter);
        }
    }

    public static boolean isMasterRoom() {
        // True only while GameState is paused and its pendingState equals 3.
        return GameState.isPaused() && GameState.pendingState == 3;
    }

    public static void showVipToast(String name, int vipLevel) {
        // Starting value, so any level other than 2, 3 or 4 gets this layout.
        int toast = R.layout.vip_toast;
        String string = String.format(AppContext.getApplication().getString(R.string.float_room_enter_toast), name);
        switch (vipLevel) {
            case 1:
                toast = R.layout.vip_toast;
                break;
            case 2:
                toast = R.layout.vip_toast2;
                break;
            case 3:
                toast = R.layout.vip_toast3;
                break;
            case 4:
                toast = R.layout.vip_toast4;
                break;
        }
        FloatToast vipToast = FloatToast.makeCustomToast(AppContext.getApplication(), toast, R.id.toast_msg_tv, string, 4);
        // Placed at the bottom edge, raised by 45 dp converted for the current density.
        vipToast.setGravity(Gravity.BOTTOM, 0, FloatHelper.dpToPx(AppContext.getApplication(), 45));
        vipToast.setWindowAnimations(R.style.vip_toast_anim);
        vipToast.show();
    }

    public static boolean isVip() {
        // Either source qualifies on its own: a non-expired level above 1; a null source is
        // skipped and level 1 does not count.
        return (GameState.gameInfo != null && GameState.gameInfo.vipLevel > 1 && !GameState.gameInfo.vipIsExpire) ||
                (GameState.personalInfo != null && GameState.personalInfo.getVipLevel() > 1 && !GameState.personalInfo.isVipIsExpire());
    }

    public static String[] splitByComma(String string) {
        String[] result;
        if (org.apache.commons.lang3.StringUtils.isEmpty(string)) {
            result = new String[0];
        } else if (!string.contains(",")) {
            // Without a comma the result has exactly two elements, so "ab" gives ["ab", ""].
            result = new String[]{"", ""};
            result[0] = string;
        } else {
            // split drops trailing empty pieces, so "a,b," gives ["a", "b"].
            result = string.split(",");
        }
        return result;
    }
}
