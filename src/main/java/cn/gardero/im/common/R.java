package cn.gardero.im.common;

public final class R {
  public static final class raw {
    public static final int environment=0x7f100002;
    public static final int im_host_config=0x7f100004;
  }
}
