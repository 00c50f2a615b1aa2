/*
 * Resolves the environment type and answers release, debug and dev checks from it. A value saved
 * under ENV_TYPE in SPManager is used first; otherwise LibConfig's value is cached in sEnvType.
 */
package com.cydetec.common.util;

import com.cydetec.common.LibConfig;

/**
 * 环境类型
 * RELEASE 线上环境
 * PRE 预发布环境
 * QA 测试环境
 */
public class UriUtil {
    public static final int ENV_RELEASE = 0;
    public static final int ENV_PRE = 10;
    public static final int ENV_QA = 20;

    public static final String ENV_TYPE_SP_KEY = "ENV_TYPE";

    private static final String KEY_hsId = "hsId";

    public static int sEnvType = -1;

    public static boolean isDev() {
        // Dev means any value above ENV_QA (20). Debug also includes QA itself, so 20 counts as
        // debug but not as dev.
        return getEnvType() > ENV_QA;
    }

    public static boolean isRelease() {
        return getEnvType() == ENV_RELEASE;
    }

    public static boolean isDebug() {
        return getEnvType() >= ENV_QA;
    }

    /** 优先使用本地保存的环境类型，否则使用 LibConfig 中的配置 */
    private static int getEnvType() {
        int keepEnvType = SPManager.getInstance().getInt(ENV_TYPE_SP_KEY, -1);
        // A stored value of 0 or more wins on every call. setEnvType writes both the field and
        // storage, so the two agree.
        if (keepEnvType >= 0) {
            return keepEnvType;
        }
        if (sEnvType < 0) {
            sEnvType = LibConfig.getEnvType();
        }
        return sEnvType;
    }

    public static void setEnvType(int envType) {
        sEnvType = envType;
        SPManager.getInstance().save(ENV_TYPE_SP_KEY, envType);
    }
}
