/*
 * Avatar helpers. One cuts a server URL down to the part after its last "uploadfile" segment. The
 * other draws a square placeholder bitmap with rounded corners, showing short white text on a
 * background color picked from a string-array resource.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import app.res4.DimenResIds;
import app.res4.MiscResIds;
import app.util2.BitmapUtils;
import app.util2.ScreenUtils;

public class AvatarUtil extends BitmapUtils
{
    /***
     * 提取upload路径
     * */
    public static String extractUploadPath(String urlIV)
    {
        // Any exception is swallowed and the input is returned as given. A null input, for
        // example, throws inside contains and comes back as null. Input without "http" or without
        // "uploadfile" is also returned unchanged; "<host>/uploadfile/a.png" gives "/a.png".
        try
        {
            if(urlIV.contains("http"))
            {
                int uploadIndex = urlIV.lastIndexOf("uploadfile");

                if(uploadIndex >= 0)
                    return urlIV.substring(uploadIndex+"uploadfile".length());
            }
        }
        catch (Exception e) {}

        return urlIV;
    }

    public static Bitmap createAvatarBitmap(Context context, String text)
    {
        /*背景画笔，默认黑色*/
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);

        String[] colorStr = context.getResources().getStringArray(MiscResIds.user_header_bg_color);

        byte[] textBytes = text.getBytes();

        int color = 0;
        // The color index comes from the last byte of the text encoded in the default charset, so
        // the same text always gets the same color. For example, a last byte of -27 gives 27 % the
        // array length. Empty text keeps index 0, the first color.
        if(0 != textBytes.length)
            color = Math.abs(textBytes[textBytes.length-1]) % colorStr.length;

        bgPaint.setColor(Color.parseColor(colorStr[color]));
        bgPaint.setStyle(Paint.Style.FILL);

        int size = context.getResources().getDimensionPixelSize(DimenResIds.default_header_image_size);
        /*文字大小*/
        int textSize = ScreenUtils.dp2px(context, 14.0F);

        /*文字画笔，默认白色，居中对齐*/
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(Typeface.DEFAULT);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        int top = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);

        /*画字的时候参考的行向下偏移距离*/
        float baseline = (size >> 1) + (top >> 1) - fontMetrics.descent;

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        /*圆角背景*/
        canvas.drawRoundRect(rect, 16.0F, 16.0F, bgPaint);
        /*绘制名字*/
        canvas.drawText(text, size >> 1, baseline, textPaint);

        return bitmap;
    }
}
