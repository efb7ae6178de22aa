/*
 * Runs before each test's application state is prepared and writes 2048 through reflection into a
 * private static int of the cropper's BitmapUtils.
 */
package com.prisatec.cainfun.host;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * 宿主设置（META-INF/services 注册，每次运行、每个测试之前执行，启动命令也在内）：
 * 宿主没有 EGL，裁剪库查询最大纹理尺寸会缺本地库而中断，这里先填上它查询失败时用的 2048
 */
public class HostSetup implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field textureSize = Class.forName("com.canhub.cropper.BitmapUtils").getDeclaredField("mMaxTextureSize");
            textureSize.setAccessible(true);
            // The receiver is null because the field is static.
            textureSize.setInt(null, 2048);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
