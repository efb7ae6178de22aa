/*
 * Reflectively inflates every layout in R.layout through its generated view binding class, using
 * the app theme and a throwaway FrameLayout parent. The binding name comes from the layout name.
 * Inflation failures are collected so that one run reports every broken layout, and the final
 * count confirms each layout was inflated.
 */
package com.prisatec.cainfun.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.prisatec.cainfun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 每个布局都能通过其绑定类加载，绑定的控件都找得到
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflatesThroughItsBinding() throws Exception {
        // Themed context, so theme attributes referenced by the layouts resolve.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_CainFun);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup parent = new FrameLayout(context);
        List<String> failures = new ArrayList<>();
        int count = 0;
        // A missing binding class or inflate method throws at once and fails the test, instead of
        // being collected.
        for (Field field : R.layout.class.getFields()) {
            String bindingName = toBindingName(field.getName());
            Class<?> type = Class.forName("com.prisatec.cainfun.databinding." + bindingName);
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            try {
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater, parent, false);
                assertTrue(binding.getRoot() != null);
                count++;
            } catch (InvocationTargetException e) {
                failures.add(field.getName() + ": " + e.getCause());
            }
        }
        // Joining the failures makes the assertion message list every broken layout.
        assertEquals("", String.join("\n", failures));
        assertEquals(R.layout.class.getFields().length, count);
    }

    /**
     * Capitalizes each underscore-separated part and appends Binding, so activity_main becomes
     * ActivityMainBinding.
     */
    private static String toBindingName(String layout) {
        StringBuilder builder = new StringBuilder();
        for (String part : layout.split("_")) {
            builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return builder.append("Binding").toString();
    }
}
