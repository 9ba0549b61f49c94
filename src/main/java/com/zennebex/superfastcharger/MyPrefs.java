/*
 * Keeps app settings in one private SharedPreferences file named by DBNAME and exposes them as
 * typed get/set pairs. The boolean settings are activation, vibration, policy acceptance, a toggle
 * and three radio choices, and the string settings are several ids and a promoted app's image,
 * link and description. The constructor must run first because every accessor goes through the
 * sharedPreferences it opens. Each getter reads straight from storage and returns a fixed default
 * when the key is absent. Each setter opens a fresh editor into spEditor, puts one value and
 * commits it synchronously before returning.
 */
package com.zennebex.superfastcharger;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefs {

    /**
     * Name of the preferences file opened in the constructor, while the constants below name the
     * entries inside it; renaming any of these strings leaves values already saved under the old
     * name unreachable.
     */
    private final String DBNAME = "superfastcharger";
    private final String ACTIVATOR = "activator";
    private final String VIBRATOR = "vibrator";
    private final String POLICY_READ = "policyRead";
    private final String TOGGLEBUTTON = "togglebutton";
    private final String LONGRADIO = "longradio";
    private final String BALANCERADIO = "balanceradio";
    private final String SLEEPRADIO = "sleepradio";
    private final String ADDBUDDIES = "addbuddies";
    private final String ADDBANNER = "addbanner";
    private final String ADDMOB = "addmob";
    private final String SHOWBACKADS = "showbackads";
    private final String BACKCAMPAIGNAPPID = "backCampaignAppId";
    private final String PROMOTEDAPPIMAGE = "promotedappimage";
    private final String PROMOTEDAPPURL = "promotedappurl";
    private final String PROMOTEDAPPDESC = "promotedappdesc";
    private final String STARTAPP_ID1 = "startappId1";
    private final String STARTAPP_ID2 = "startappId12";

    //vars
    boolean activator;
    boolean vibrator;
    boolean longradio;
    boolean balanceradio;
    boolean sleepradio;
    String addbuddies;
    String addbanner;
    String addmob;
    String promotedappimage;
    String promotedappurl;
    String promotedappdesc;
    private Context context;
    private SharedPreferences sharedPreferences;

    /**
     * Returns false until setPolicyRead(true) has been committed, so a fresh install reads as not
     * yet accepted.
     */
    public boolean isPolicyRead() {
        return sharedPreferences.getBoolean(POLICY_READ, false);
    }

    /**
     * The same three steps recur in every setter: get a new editor, put one key, then commit(),
     * which writes to disk before returning so a getter called right after sees the new value.
     */
    public void setPolicyRead(boolean policyRead) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(POLICY_READ, policyRead);
        spEditor.commit();
    }

    boolean policyRead;
    /**
     * Holds the editor from the most recent setter; each setter replaces it with a new edit()
     * before writing, so no setter depends on an editor left by another.
     */
    private SharedPreferences.Editor spEditor;

    /**
     * MODE_PRIVATE keeps the file readable only by this app; instances built with any Context of
     * the app share the same stored values because they open the same file name.
     */
    public MyPrefs(Context context) {
        this.context = context;
        sharedPreferences = this.context.getSharedPreferences(DBNAME, Context.MODE_PRIVATE);

    }

    /**
     * Like the other boolean getters, this falls back to false when nothing has been stored.
     */
    public boolean isActivator() {
        return sharedPreferences.getBoolean(ACTIVATOR, false);
    }

    public void setActivator(boolean activator) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(ACTIVATOR, activator);
        spEditor.commit();
    }

    public boolean isVibrator() {
        return sharedPreferences.getBoolean(VIBRATOR, false);
    }

    /**
     * A stored value, even an empty string, takes precedence over the default returned here; the
     * default appears only while the key has never been written.
     */
    public String getAddmob() {
        return sharedPreferences.getString(ADDMOB, "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
    }

    public void setAddmob(String addmob_id) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ADDMOB, addmob_id);
        spEditor.commit();
    }

    public String getAddbuddies() {
        return sharedPreferences
                .getString(ADDBUDDIES, "YOUR_ADBUDDIZ_PUBLISHER_KEY");
    }

    public void setAddbuddies(String ADDBUDDIES_ID) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ADDBUDDIES, ADDBUDDIES_ID);
        spEditor.commit();
    }

    public String getAddbanner() {
        return sharedPreferences
                .getString(ADDBANNER, "YOUR_ADMOB_BANNER_UNIT_ID");
    }

    public void setAddbanner(String ADDBANNER_ID) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(ADDBANNER, ADDBANNER_ID);
        spEditor.commit();
    }

    public void setVibrator(boolean vibrator) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(VIBRATOR, vibrator);
        spEditor.commit();
    }

    /**
     * Stores the toggle state under TOGGLEBUTTON, and getTOGGLEBUTTON reads it back, defaulting to
     * false.
     */
    public void setTOGGLEBUTTON(boolean toggle) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(TOGGLEBUTTON, toggle);
        spEditor.commit();
    }

    public boolean getTOGGLEBUTTON() {
        return sharedPreferences.getBoolean(TOGGLEBUTTON, false);
    }

    /**
     * The three radio keys are stored independently, so setting one true does not clear the other
     * two; keeping only one selected is up to the caller.
     */
    public void setLongradio(boolean longradio) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(LONGRADIO, longradio);
        spEditor.commit();
    }

    public boolean getLongradio() {
        return sharedPreferences.getBoolean(LONGRADIO, false);
    }

    public void setBalanceradio(boolean balanceradio) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(BALANCERADIO, balanceradio);
        spEditor.commit();
    }

    public boolean getBalanceradio() {
        return sharedPreferences.getBoolean(BALANCERADIO, false);
    }

    public void setSleepradio(boolean sleepradio) {
        spEditor = sharedPreferences.edit();
        spEditor.putBoolean(SLEEPRADIO, sleepradio);
        spEditor.commit();
    }

    public boolean getSleepradio() {
        return sharedPreferences.getBoolean(SLEEPRADIO, false);
    }

    /**
     * Defaults to the empty string, so a caller can use isEmpty() to tell that no image value has
     * been saved yet.
     */
    public String getPromotedappimage() {
        return sharedPreferences.getString(PROMOTEDAPPIMAGE, "");
    }

    public void setPromotedappimage(String PROMOTEDAPPIMAGE_URL) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PROMOTEDAPPIMAGE, PROMOTEDAPPIMAGE_URL);
        spEditor.commit();
    }

    public String getPromotedappurl() {
        return sharedPreferences.getString(PROMOTEDAPPURL, "");
    }

    public void setPromotedappurl(String PROMOTEDAPPURL_URL) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PROMOTEDAPPURL, PROMOTEDAPPURL_URL);
        spEditor.commit();
    }

    /**
     * Unlike the image and link getters, this one falls back to a fixed sentence, so callers
     * always get displayable text.
     */
    public String getPromotedappdesc() {
        return sharedPreferences.getString(PROMOTEDAPPDESC, "For recording your calls,Download the app Now!");
    }

    public void setPromotedappdesc(String PROMOTEDAPPDESC_URL) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(PROMOTEDAPPDESC, PROMOTEDAPPDESC_URL);
        spEditor.commit();
    }

    /**
     * Returns "" when unset; any meaning given to other values is decided by whoever writes them
     * through setShowbackads.
     */
    public String getShowbackads() {
        return sharedPreferences.getString(SHOWBACKADS, "");
    }

    public void setShowbackads(String showbackads) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(SHOWBACKADS, showbackads);
        spEditor.commit();
    }

    /**
     * The default is the string "0", not a number, so callers must compare it as text or parse it.
     */
    public String getBackCampaignAppId() {
        return sharedPreferences.getString(BACKCAMPAIGNAPPID, "0");
    }

    public void setBackCampaignAppId(String AppId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(BACKCAMPAIGNAPPID, AppId);
        spEditor.commit();
    }

    /**
     * Both id getters return a different fixed default string when their key has not been stored.
     */
    public String getStartappId1() {
        return sharedPreferences.getString(STARTAPP_ID1, "YOUR_STARTAPP_ID_1");
    }

    public void setStartappId1(String AppId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(STARTAPP_ID1, AppId);
        spEditor.commit();
    }

    public String getStartappId2() {
        return sharedPreferences.getString(STARTAPP_ID2, "YOUR_STARTAPP_ID_2");
    }

    public void setStartappId2(String AppId) {
        spEditor = sharedPreferences.edit();
        spEditor.putString(STARTAPP_ID2, AppId);
        spEditor.commit();
    }


}
