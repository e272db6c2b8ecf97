/*
 * Collects shared constants. These include preference file and key names, menu and page data keys,
 * and pieces of a request URL made from a query parameter, an action name and paging parameters.
 * It also holds analytics event names and a status bar colour resource. Most URL pieces omit the
 * '&' between parameters, while addCommentId and mCommentContent embed it, so callers must join
 * each piece with that difference in mind.
 */
package com.mirovio.retailnews.constants;

import com.mirovio.retailnews.R;

public class ConstantValues {

    public static final String mUserPref="UserPreference";
    public static final String mUsername="UserName";
    public static final String mUseremail="UserEmail";

    public static final String menuDb = "menudb";
    public static final String menuid = "menuid";
    public static final String menuname = "menuname";
    public static final String menutype = "menutype";
    public static final String menucontent = "menucontent";
    public static final String menuPPost = "menupost";
    public static final String mGcmInfo="MirovioGcm";
    public static final String mGcmStatus="gcmstatus";
    public static final String mPAGEDATA = "PAGEDATA";
    public static final String menuPage = "menuPage";
    /**
     * Joined with an action name, e.g. mUrlSubBase + mRecentPost gives
     * "/?mirovio=get_recent_posts".
     */
    public static String mUrlSubBase="/?mirovio=";
    public static String mGetCatogery="get_categories";
    public static String mGetPages="get_pages";
    /**
     * mCount and mPage carry no leading '&', so a caller adds one; with mCountValue the count
     * parameter reads "count=10".
     */
    public static String mCount="count=";
    public static String mPage="page=";

    public static final String NextPushDate="NextPushDate";
    public static final String pushstatus = "pushstatus";

    public static String mRecentPost="get_recent_posts";
    public static String mCategoryPost="get_category_posts";
    public static String mPostId="id=";
    /**
     * mGetPostDetail and mGetPost hold the same action text, so either yields the same request.
     */
    public static String mGetPostDetail="get_post";
    public static String mCountValue="10";
    public static String mGetPost="get_post";


    public static String mSearchPost="search_posts";
    public static String mSearchValue="search_value=";


    /**
     * Ends with "post_id=", so the post id is appended directly; the leading '&' lets it follow
     * the action parameter without another separator.
     */
    public static String addCommentId="add_comment&post_id=";
    // post id
    public static final String POSTID = "id";
    public static String mName="name=";
    public static String mEmail="email=";
    public static String mCommentContent="&content=";

    /** Bookmark key value */
    public static final String BOOKMARK = "BOOKMARK--"+"MIROVIO";
    /** Bookmark title passed to the detail page */
    public static final String BOOKMARKTITLE = "BOOKMARK";

    public static final String SearchCatogry="MirovioSearch";

    /**
     * Analytics event names; the values differ from the field names, e.g. mCountlyMainPage sends
     * "CatogerySelected" and mCountlySearchPosts sends "SearchPage".
     */
    public static String mCountlyMainPage="CatogerySelected";
    public static String mCountlypostSelected="PostSelected";
    public static String mCountlyBOOKMARK="PostBookMark";
    public static String mCountlypageSelected="PageSelected";
    public static String mCountlyPushNotification="PushNotification";
    public static String mCountlyShare="ShareInfo";
    public static String mCountlyDetailPage="DetailPage";
    public static String mCountlyNotificationPage="NotificationPage";
    public static String mCountlyGallery="GalleryPage";
    public static String mCountlyCommentPage="CommentPage";
    public static String mCountlySearchPosts = "SearchPage";
    public static String mCountlySettingPage = "SettingPage";

    public static String Fav="MiroVioFav";

    public static final String MIXPANEL_TOKEN="YOUR_MIXPANEL_TOKEN";
    public static final String Mirovio_Page="Mirovio_Page";

    public static int CALL_TYPEZERO=0;
    public static int CALL_TYPEONE=1;

    /**
     * Holds a resource id from the generated R class, not a colour value, so it must be resolved
     * through the app's resources before it can be used as an ARGB colour.
     */
    public static int statusbarcolor= R.color.md_red_700;
}
