/*
 * Draws the static code into a fresh 200 by 80 bitmap on each call. Random colors, offsets and
 * skew mean two calls for the same code give different images. The code must be stored in the
 * static field before createBitmap runs. getInstance lazily creates one shared helper whose Random
 * is reused.
 */
package com.brivilin.emmall.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：把服务器下发的验证码（code）画成一张带干扰线的图片
 */
public class CaptchaHelper {

    /**
     * 当前验证码，由获取验证码的请求设置
     */
    public static String code = "";

    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int FONT_SIZE = 48;
    private static final int LINE_COUNT = 4;

    private static CaptchaHelper instance;

    private final Random random = new Random();

    public static CaptchaHelper getInstance() {
        if (instance == null) {
            instance = new CaptchaHelper();
        }
        return instance;
    }

    public String getCode() {
        return code;
    }

    /**
     * 把当前验证码画成图片
     */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);

        // Each character gets an equal slot of the width, less 10 px on each side; a 4-character
        // code gives step 180 / 4 = 45.
        int step = (WIDTH - 20) / code.length();
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            // The shift within the slot runs from 0 to step - 29: for step 45 that is 0 to 16 px.
            // Math.max keeps the bound at least 1, because nextInt needs a positive bound when
            // slots are narrow.
            float x = 10 + i * step + random.nextInt(Math.max(1, step - FONT_SIZE / 2 - 4));
            // The baseline sits at 40 + 16 = 56, then moves by -8 to +7 px.
            float y = HEIGHT / 2 + FONT_SIZE / 3 + random.nextInt(HEIGHT / 5) - HEIGHT / 10;
            // The skew is one of 11 steps from -0.25 to 0.25.
            paint.setTextSkewX(random.nextInt(11) / 20f - 0.25f);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }

        paint.setTextSkewX(0);
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT),
                    random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 160, so text and lines stay darker than the grey 238
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
