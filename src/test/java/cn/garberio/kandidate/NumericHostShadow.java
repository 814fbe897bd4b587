package cn.garberio.kandidate;

import java.net.InetAddress;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow answers "is this a numeric address?" by resolving the name, so the OSS client takes
 * "localhost" (the backend stand-in's upload endpoint) for an IP and sends a null Host header. Like Android, this
 * one accepts only address literals.
 */
@Implements(className = "libcore.net.InetAddressUtils", isInAndroidSdk = false, minSdk = 29)
public class NumericHostShadow {
    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        if (address == null || !(address.matches("\\d{1,3}(\\.\\d{1,3}){3}") || address.contains(":"))) return null;
        try { return InetAddress.getByName(address); } catch (Exception e) { return null; }
    }
}
