/*
 * Application subclass whose onCreate sets up crash reporting and fills shared static state:
 * locale, preferences, build variant, signing certificate, system info, type names parsed from a
 * raw XML resource and five type colors. Other code reads this state through the static fields and
 * through getTypeColor and getTypeName, which rely on onCreate having run first.
 */
package com.eldalix.android.enumbers.library;

import android.content.pm.PackageManager;
import android.os.Environment;

import com.eldalix.android.enumbers.full.R;
import com.eldalix.android.enumbers.library.util.LocaleHolder;
import com.eldalix.android.enumbers.library.util.SystemInfo;
import com.eldalix.android.enumbers.library.data.DbAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Global application class
 */
@ReportsCrashes(formKey = "YOUR_FORM_KEY")
public class MyApp extends StandardApp {

    public static String signature;
    public static BuildVariant variant;
    public static AppPreferences prefs;
    public static String localeName;
    public static LocaleHolder localeHolder;

    public static String apiKey = "YOUR_API_KEY";
    public static boolean debugMode = false;
    private static String dataPath;

    private static String systemLabel;
    private static int systemCode;
    private static Map typeNames;
    private static int[] typeColors;

    public static boolean analyticsEnabled = true;

    public static boolean reportingEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Initialised before the other steps, so crashes raised by them fall under its reporting.
        ACRA.init(this);

        localeHolder = new LocaleHolder(getApplicationContext());
        localeName = localeHolder.getLocaleName();
        dataPath = Environment.getExternalStorageDirectory() + "//data/" + getPackageName();
        // Constructing AppPreferences also writes the last running time, so each start updates it.
        prefs = new AppPreferences(getApplicationContext());
        variant = new BuildVariant(getApplicationContext());

        try {
            // Uses the first signing certificate as text; a NameNotFoundException leaves a fixed
            // marker instead.
            signature = getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), PackageManager.GET_SIGNATURES).signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            signature = "NOT_FOUND";
        }

        systemCode = SystemInfo.getSystemCode(this);
        systemLabel = SystemInfo.getSystemLabel(this);

        DbAdapter adapter = new DbAdapter(this);
        adapter.open();
        adapter.close();

        // On a parse or read error the exception is only printed and typeNames stays null, so
        // getTypeName would then throw NullPointerException.
        try {
            typeNames = loadTypes();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        typeColors = new int[] {
                getResources().getColor(R.color.type_1),
                getResources().getColor(R.color.type_2),
                getResources().getColor(R.color.type_3),
                getResources().getColor(R.color.type_4),
                getResources().getColor(R.color.type_5)
        };
    }

    public static int getTypeColor(int typeId) {
        // Type ids start at 1, so id n reads index n-1. With five colors, id 5 reads index 4,
        // while id 6 gives 5 < 6 and returns 0.
        if (typeColors.length < typeId) {
            return 0x000000;
        } else {
            return typeColors[typeId - 1];
        }
    }

    public static String getTypeName(int typeId) {
        // The int id is autoboxed to Integer to match the parsed keys; an id absent from the
        // resource yields null.
        return (String) typeNames.get(typeId);
    }

    /**
     * Reads key/string pairs of type names from the raw types resource.
     */
    private Map loadTypes() throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

        factory.setNamespaceAware(true);
        XmlPullParser xpp = factory.newPullParser();

        InputStream stream = getApplicationContext().getResources().openRawResource(R.raw.types);
        try {
            xpp.setInput(stream, "UTF-8");

            String currentTag = "";

            Map result = new HashMap<Integer, String>();
            int currentKey = -1;

            xpp.next();
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        currentTag = xpp.getName();
                        break;
                    case XmlPullParser.END_TAG:
                        // Clearing the tag stops whitespace text between elements from being read
                        // as key or string text.
                        currentTag = "";
                        break;
                    case XmlPullParser.TEXT:
                        if (currentTag.equals("key")) {
                            // A key text that is not an integer throws NumberFormatException,
                            // which neither loadTypes nor onCreate catches.
                            currentKey = Integer.parseInt(xpp.getText());
                        }
                        if (currentTag.equals("string")) {
                            // Each string goes under the last key seen. For example, key text 3
                            // followed by string text Red stores 3 mapped to Red, and a string
                            // with no pending key is stored under -1.
                            result.put(currentKey, xpp.getText());
                            currentKey = -1;
                        }
                    default:
                        break;
                }
                eventType = xpp.next();
            }

            // Only the last key can be left without a string, since a new key replaces an earlier
            // one; it gets an empty name.
            if (currentKey != -1) {
                result.put(currentKey, "");
            }

            return result;
        } finally {
            // Closed in finally so the raw resource stream is released on parse errors too.
            stream.close();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
