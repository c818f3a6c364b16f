/*
 * Holds URL parts in public fields and, when kind is 0, joins them in toString as scheme, user
 * info, host, port, path, query and fragment. The second constructor stores a context, an ad unit
 * id, a request and a callback in those same fields instead, and loadAd reads them back to build
 * and configure a loader, which it keeps in username. The static canonicalizeHost percent-decodes
 * one host range. It rewrites IPv6 literals in compressed form and turns other names into
 * lowercase ASCII through IDN, returning null for anything it rejects.
 */
package app.net;

import I1.J_2;
import I1.W0_2;
import I1.X0_2;
import I1.a1;
import I1.g_2;
import I1.n_2;
import I1.p_2;
import I1.x0_2;

import M1.h_2;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.Ga;
import com.google.android.gms.internal.ads.X5;
import com.google.android.gms.internal.ads.Xl;

import app.net.internal.NetUtil;
import app.text.StringUtil;

import java.net.IDN;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Kind 0 assembles a URL from its parts; kind 1 reuses the same fields to load an ad.
 */
public final class UrlBuilder {
    /**
     * A null scheme renders as the scheme-relative prefix "//"; in kind 1 this holds the ad unit
     * id.
     */
    public String scheme;
    /**
     * Fixed by the constructor, it picks both the toString branch and what each shared field
     * means.
     */
    public final int kind;
    /**
     * In kind 0 this is the decoded host string; in kind 1 it is the x0_2 request passed to A3.
     */
    public Object host;
    /**
     * Empty by default in kind 0; loadAd overwrites it with the loader, or with null when none is
     * built.
     */
    public Object username;
    /**
     * In kind 1 this is the Context used to build the loader.
     */
    public Object password;
    /**
     * A null value omits the '#' part; in kind 1 it is the Xl callback.
     */
    public Object fragment;
    /**
     * In kind 0, null omits the query entirely, otherwise names and values alternate in an
     * ArrayList.
     */
    public Object queryNames;
    /**
     * In kind 0, -1 means no explicit port; in kind 1 it is a mode value that starts at 1.
     */
    public int port;
    /**
     * In kind 0 each entry is written after a '/'; in kind 1 it holds the Ga passed to g_2.
     */
    public final Object pathSegments;

    public UrlBuilder() {
        this.kind = 0;
        this.username = "";
        this.password = "";
        this.port = -1;
        this.pathSegments = new ArrayList();
        ((ArrayList) this.pathSegments).add("");
    }

    public UrlBuilder(Context context, String adUnitId, x0_2 request, Xl callback) {
        this.kind = 1;
        this.pathSegments = new Ga();
        this.password = context;
        this.scheme = adUnitId;
        this.host = request;
        this.port = 1;
        this.fragment = callback;
        this.queryNames = W0_2.a;
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                StringBuilder builder = new StringBuilder();
                String scheme = this.scheme;
                if (scheme != null) {
                    builder.append(scheme);
                    builder.append("://");
                } else {
                    builder.append("//");
                }
                // User info is written when either part is non-empty, so an empty user with
                // password "p" gives ":p@".
                if (!((String) this.username).isEmpty() || !((String) this.password).isEmpty()) {
                    builder.append((String) this.username);
                    if (!((String) this.password).isEmpty()) {
                        builder.append(':');
                        builder.append((String) this.password);
                    }
                    builder.append('@');
                }
                String hostName = (String) this.host;
                if (hostName != null) {
                    // A colon marks an IPv6 literal, which must be bracketed, e.g. "::1" becomes
                    // "[::1]".
                    if (hostName.indexOf(':') != -1) {
                        builder.append('[');
                        builder.append((String) this.host);
                        builder.append(']');
                    } else {
                        builder.append((String) this.host);
                    }
                }
                int effectivePort = this.port;
                // No port is written when it is -1 and there is no scheme. With a scheme, -1 falls
                // back to the default, which then matches and prints nothing.
                if (effectivePort != -1 || this.scheme != null) {
                    if (effectivePort == -1) {
                        effectivePort = UrlUtils.defaultPort(this.scheme);
                    }
                    String currentScheme = this.scheme;
                    // With no scheme, any explicit port is printed, since there is no default to
                    // compare it with.
                    if (currentScheme == null || effectivePort != UrlUtils.defaultPort(currentScheme)) {
                        builder.append(':');
                        builder.append(effectivePort);
                    }
                }
                ArrayList segments = (ArrayList) this.pathSegments;
                int size = segments.size();
                for (int i = 0; i < size; i++) {
                    builder.append('/');
                    builder.append((String) segments.get(i));
                }
                List list = (ArrayList) this.queryNames;
                // An empty list still yields a bare '?'; only null drops it.
                if (list != null) {
                    builder.append('?');
                    int size2 = list.size();
                    // Names and values alternate in the list
                    for (int i = 0; i < size2; i += 2) {
                        String name = (String) list.get(i);
                        String value = (String) list.get(i + 1);
                        if (i > 0) {
                            builder.append('&');
                        }
                        builder.append(name);
                        // A null value writes the name alone, without an '='.
                        if (value != null) {
                            builder.append('=');
                            builder.append(value);
                        }
                    }
                }
                if (((String) this.fragment) != null) {
                    builder.append('#');
                    builder.append((String) this.fragment);
                }
                return builder.toString();
            default:
                // Kind 1 has no URL to render, so it uses Object's default text.
                return super.toString();
        }
    }

    public void loadAd() {
        try {
            X0_2 adSize = X0_2.a();
            p_2 holder = p_2.f;
            n_2 factory = holder.b;
            factory.getClass();
            // The loader is built from the stored context, ad unit id and Ga, and kept in username
            // so the setup calls below can reach it.
            J_2 adLoader = (J_2) new g_2(factory, (Context) this.password, adSize, this.scheme, (Ga) this.pathSegments).d((Context) this.password, false);
            this.username = adLoader;
            if (adLoader != null) {
                int mode = this.port;
                // Mode 3 skips the a1 call; any other value, including the initial 1, is passed
                // on.
                if (mode != 3) {
                    ((J_2) this.username).j1(new a1(mode));
                }
                ((J_2) this.username).v1(new X5((Xl) this.fragment, this.scheme));
                ((J_2) this.username).A3(W0_2.a((Context) this.password, (x0_2) this.host));
            }
        } catch (RemoteException e) {
            // A failing remote call is only logged, and username may keep a loader whose setup
            // stopped partway.
            h_2.k("#007 Could not call remote method.", e);
        }
    }

    /**
     * Decodes the range from pos up to limit before checking it, so escaped characters are judged
     * by their decoded form.
     */
    public static String canonicalizeHost(String input, int pos, int limit) {
        String decode = UrlUtils.decode(pos, limit, input, false);

        if (decode.contains(":")) {
            InetAddress parseAddress;
            // The parser is given the text inside the brackets, without the brackets themselves.
            if (decode.startsWith("[") && decode.endsWith("]")) {
                parseAddress = NetUtil.parseAddress(decode, 1, decode.length() - 1);
            } else {
                parseAddress = NetUtil.parseAddress(decode, 0, decode.length());
            }
            if (parseAddress != null) {
                byte[] address = parseAddress.getAddress();
                if (address.length == 16) {
                    // Find the longest run of zero groups (at least two) to write as "::"
                    int longestRunOffset = -1;
                    int i = 0;
                    int longestRunLength = 0;
                    while (i < address.length) {
                        int j = i;
                        while (j < 16 && address[j] == 0 && address[j + 1] == 0) {
                            j += 2;
                        }
                        int runLength = j - i;
                        // Only runs of at least two zero groups (4 bytes) are compressed, and on a
                        // tie the first run is kept. For groups 2001,db8,0,0,1,0,0,1, the run at
                        // byte 4 wins over the equal one at byte 10.
                        if (runLength > longestRunLength && runLength >= 4) {
                            longestRunOffset = i;
                            longestRunLength = runLength;
                        }
                        // Skips the nonzero group that ended the run, or moves past the end.
                        i = j + 2;
                    }
                    okio.Buffer buffer = new okio.Buffer();
                    int offset = 0;
                    while (offset < address.length) {
                        if (offset == longestRunOffset) {
                            buffer.y(':');
                            offset += longestRunLength;
                            // A run that reaches the end needs a second ':' so the text ends in
                            // "::". A run at the start gets its second ':' from the next group's
                            // separator.
                            if (offset == 16) {
                                buffer.y(':');
                            }
                        } else {
                            if (offset > 0) {
                                buffer.y(':');
                            }
                            // Joins two bytes big-endian into one 16-bit group; masking with 255
                            // stops negative bytes from sign-extending.
                            buffer.z((address[offset + 1] & 255) | ((address[offset] & 255) << 8));
                            offset += 2;
                        }
                    }
                    return buffer.s();
                }
                throw new AssertionError(StringUtil.concat("Invalid IPv6 address: '", decode, "'"));
            }
            return null;
        }
        try {
            // Lowercasing with Locale.US keeps the result independent of the device's default
            // locale.
            String lowerCase = IDN.toASCII(decode).toLowerCase(Locale.US);
            if (lowerCase.isEmpty()) {
                return null;
            }
            for (int i = 0; i < lowerCase.length(); i++) {
                char charAt = lowerCase.charAt(i);
                // Any control character, non-ASCII character or URL delimiter makes the whole host
                // invalid.
                if (charAt <= 31 || charAt >= 127 || " #%/:?@[\\]".indexOf(charAt) != -1) {
                    return null;
                }
            }
            return lowerCase;
        } catch (IllegalArgumentException e) {
            // IDN.toASCII throws this for labels it cannot convert, and such hosts are reported as
            // null.
            return null;
        }
    }
}
