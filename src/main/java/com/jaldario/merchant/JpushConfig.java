package com.jaldario.merchant;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class JpushConfig {
  public static final class Permission {
    /**
     * Prefixed with the application id, so it must change together with APPLICATION_ID.
     */
    public static final String JPUSH_MESSAGE_PERMISSION = "com.jaldario.merchant.permission.JPUSH_MESSAGE";
  }
}
