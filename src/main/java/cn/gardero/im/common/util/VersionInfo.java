/*
 * Holds a version as three numbers plus an optional extra part and suffix, parsed from text like
 * "1.2.3.beta-rc1". parse fills x, y and z with the first three dot-separated numbers, toString
 * prints them back, and compareTo orders versions by x, y and z and then by extra.
 */
package cn.gardero.im.common.util;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * 命名规范
 * <p>[major].[minor].[build]-[suffix]</p>
 */
public class VersionInfo implements Comparable<VersionInfo> {
    public int x;
    public int y;
    public int z;
    public String extra;
    public String suffix;

    public VersionInfo(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public VersionInfo(int x, int y, int z, String extra, String suffix) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.extra = extra;
        this.suffix = suffix;
    }

    /**
     * parse the text to version
     *
     * @param version what to parse
     * @return version info
     * @throws IllegalArgumentException if the text cannot parse to version
     */
    public static VersionInfo parse(String version) {
        if (version == null) {
            return new VersionInfo(0, 0, 0);
        }

        // Splitting at the first hyphen only keeps any later hyphens in the suffix, so
        // "1.2.3-rc-1" gives the suffix "rc-1".
        String[] s = version.split("-", 2);
        if (s.length > 0) {
            String str = s[0];
            String suffix = s.length > 1 ? s[1] : null;

            final int major;
            final int minor;
            final int patch;
            final String extra;
            try {
                String sp = "\\.";
                String[] i = str.split(sp);
                // Missing parts default to 0, so "1.2" parses as 1.2.0; a non-numeric part, or an
                // empty string, makes parseInt throw and ends in IllegalArgumentException.
                major = i.length > 0 ? Integer.parseInt(i[0]) : 0;
                minor = i.length > 1 ? Integer.parseInt(i[1]) : 0;
                patch = i.length > 2 ? Integer.parseInt(i[2]) : 0;
                // Only the fourth dot-separated part is kept as extra; "1.2.3.4.5" keeps "4" and
                // drops "5".
                extra = i.length > 3 ? i[3] : null;
                return new VersionInfo(major, minor, patch, extra, suffix);
            } catch (Exception e) {
                throw new IllegalArgumentException("text cannot be parse into version");
            }

        }
        return new VersionInfo(0, 0, 0);
    }

    public String getExtra() {
        return extra;
    }

    public String getSuffix() {
        return suffix;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VersionInfo{");
        sb.append(x).append(".");
        sb.append(y).append(".");
        // For example, 1.2.3 with extra "beta" and suffix "rc1" prints as
        // VersionInfo{1.2.3.beta-rc1}.
        sb.append(z).append(extra != null ? "." + extra : "");
        sb.append(suffix != null ? "-" + suffix : "");
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int compareTo(@NonNull VersionInfo versionInfo) {
        if (x != versionInfo.x) {
            return x - versionInfo.x;
        }

        if (y != versionInfo.y) {
            return y - versionInfo.y;
        }

        if (z != versionInfo.z) {
            return z - versionInfo.z;
        }

        // Extras compare case-insensitively, so "Beta" equals "beta"; the suffix is never
        // compared, so versions that differ only in suffix are equal.
        if (extra != null && versionInfo.extra != null) {
            return Objects.compare(extra, versionInfo.extra, String.CASE_INSENSITIVE_ORDER);
        }

        // A missing extra sorts first: 1.2.3 is less than 1.2.3.beta.
        if (extra == null) {
            return versionInfo.extra == null ? 0 : -1;
        } else {
            return 1;
        }

    }

}
