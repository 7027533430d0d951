package com.galtator.vasdk.bean;

/**
 * The verification script configuration the service hands out (read by the verification engine).
 */
public class PlatformConfigData {
}
