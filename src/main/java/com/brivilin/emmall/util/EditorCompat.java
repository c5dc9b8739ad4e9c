/*
 * Saves a SharedPreferences edit through apply() when reflection finds that method, and through
 * commit() otherwise. The lookup runs once, in the static initializer, and its result is kept in
 * applyMethod.
 */
package com.brivilin.emmall.util;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Uses apply() when it can be found, otherwise falls back to commit()
class EditorCompat {
    private static final Method applyMethod;

    public static void applyOrCommit(SharedPreferences.Editor editor) {
        try {
            if(applyMethod != null) {
                // A successful invoke returns early; any reflection failure is ignored and falls
                // through to commit() below.
                applyMethod.invoke(editor, new Object[0]);
                return;
            }
        } catch (IllegalArgumentException e) {
            ;
        } catch (IllegalAccessException e) {
            ;
        } catch (InvocationTargetException e) {
            ;
        }

        editor.commit();
    }

    private static Method findApplyMethod() {
        try {
            Class editorClass = SharedPreferences.Editor.class;
            // Returns null when Editor declares no public apply method, which sends every later
            // call to commit().
            return editorClass.getMethod("apply", new Class[0]);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    static {
        applyMethod = findApplyMethod();
    }
}
