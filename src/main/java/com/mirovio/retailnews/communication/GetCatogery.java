/*
 * Fetches the category list and the page list from the site, turns both into menu entries, and
 * hands them to a Menucontrol callback. In the background it first adds a fixed "RECENT POSTS"
 * entry, then one entry per category, then one per page, and inserts each entry into MirovioDb as
 * it goes. Each page's title, date, url, content, author and chosen image also go into
 * PageDataList, which is written to internal storage under "PAGEDATA". On the main thread, a
 * non-empty menuList leads to calls to MirovioDb's droptable and copy, then a report with true.
 * Otherwise the caller's earlier entries in menuListCheck are reported with false. The "db_loaded"
 * preference records whether any menu entries are available.
 */
package com.mirovio.retailnews.communication;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Html;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mirovio.retailnews.constants.ConstantValues;
import com.mirovio.retailnews.database.MirovioDb;
import com.mirovio.retailnews.datastructure.CatogeryData;
import com.mirovio.retailnews.datastructure.ImageDeserialiser;
import com.mirovio.retailnews.datastructure.PageDetailData;
import com.mirovio.retailnews.datastructure.PostDetailDataAttachmentObj;
import com.mirovio.retailnews.httprequest.GetRequest;
import com.mirovio.retailnews.interfaces.Menucontrol;
import com.mirovio.retailnews.utils.AppPreferences;
import com.mirovio.retailnews.utils.ConnectionDetector;
import com.mirovio.retailnews.utils.InternalStorage;

import java.util.ArrayList;
import java.util.HashMap;

public class GetCatogery extends AsyncTask<String, Void, Void> {
	String Dynamic_url;
	public String Tag = "CatogeryTag";
	/**
	 * Result given to Menucontrol. It takes the category entries from menuList_temp, and one entry
	 * per page is appended after them.
	 */
	ArrayList<HashMap<String, String>> menuList;
	MirovioDb MirovioDb;

	AppPreferences AppPreferences;
	/**
	 * Menu entries the caller already holds. They are reported back in place of menuList when
	 * nothing new was built.
	 */
	ArrayList<HashMap<String, String>> menuListCheck;
	ArrayList<HashMap<String, String>> menuList_temp;
	ArrayList<HashMap<String, String>> PageDataList;
	/**
	 * Page entries the caller already holds. Only its size is read, to decide what the error path
	 * keeps.
	 */
	ArrayList<HashMap<String, String>> menuPageCheck;

	Context context;

	Menucontrol Menucontrol;

	ConnectionDetector mCheckconnection;
	Gson mGson;

	public GetCatogery(String Dynamic_url, Context context,

	Menucontrol mMenucontrol, AppPreferences AppPreferences,
			ArrayList<HashMap<String, String>> menuListCheck,
			ArrayList<HashMap<String, String>> mPageCheck) {

		this.Dynamic_url = Dynamic_url;
		this.context = context;
		this.AppPreferences = AppPreferences;
		this.menuListCheck = menuListCheck;

		menuList = new ArrayList<HashMap<String, String>>();
		menuList_temp = new ArrayList<HashMap<String, String>>();
		menuPageCheck = mPageCheck;
		MirovioDb = new MirovioDb(context);
		Menucontrol = mMenucontrol;
		mCheckconnection = new ConnectionDetector(context);
		PageDataList = new ArrayList<HashMap<String, String>>();
		mGson = new Gson();
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected Void doInBackground(String... args) {

		try {
			String catogryUrl = Dynamic_url + ConstantValues.mUrlSubBase
					+ ConstantValues.mGetCatogery;
			Log.d(Tag, catogryUrl);
			// Only spaces are escaped, as "%20". Other characters stay as they are.
			catogryUrl = catogryUrl.replace(" ", "%20");
			try {
				GetRequest GetRequest = new GetRequest(context, catogryUrl);

				String responseBody = GetRequest.GetResponce();
				Log.d(Tag, responseBody);
				// Categories are parsed only when the device reports a connection and a reply came
				// back. Otherwise menuList_temp stays empty.
				if (mCheckconnection.isConnectingToInternet()
						&& responseBody != null) {

					// Each script block is removed before Gson parses the body. The non-greedy
					// pattern removes from "<script" up to the first "script>", so
					// "<script>x</script>{...}" becomes "{...}".
					CatogeryData mObj = mGson.fromJson(responseBody.replaceAll(
							"<script.*?script\\>", ""), CatogeryData.class);
					// A null status builds no category entries, so menuList keeps its earlier
					// contents.
					if (mObj.status != null) {
						menuList_temp.clear();
						HashMap<String, String> map_recent = new HashMap<String, String>();
						map_recent.put("menuid", "recent");
						map_recent.put("menuname", "RECENT POSTS");

						map_recent.put("menutype",
								"menupost");
						menuList_temp.add(map_recent);

						MirovioDb.open();
						// Runs once per fetch, before the first insert into the menu table.
						MirovioDb.droptableTemp();

						MirovioDb.insertintomenu("RECENT POSTS", "recent",
								"menupost");

						for (int i = 0; i < mObj.categories.size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();

							// The title is HTML-decoded, upper-cased and stripped of ";". For
							// example, "Tips &amp; Tricks;" becomes "TIPS & TRICKS".
							String menuname = Html
									.fromHtml(mObj.categories.get(i).title)
									.toString().toUpperCase();
							menuname = menuname.replaceAll(";", "");

							map.put("menuid",
									Integer.toString(mObj.categories.get(i).id));
							map.put("menuname", menuname);
							// "nourl" marks an entry with no image.
							map.put("image", "nourl");
							map.put("menutype",
									"menupost");
							menuList_temp.add(map);

							MirovioDb
									.insertintomenu(
											menuname,
											Integer.toString(mObj.categories
													.get(i).id),
											"menupost");

						}

					}

				}
				// menuList_temp has entries only after a parsed status, because the recent entry
				// is added whenever status is non-null. So menuList is replaced only after a
				// usable category reply.
				if (menuList_temp.size() > 0) {

					menuList.clear();
					menuList.addAll(menuList_temp);
				}
				String getPageUrl = Dynamic_url + ConstantValues.mUrlSubBase
						+ ConstantValues.mGetPages;
				System.out.println(getPageUrl);
				GetRequest mGetRequestPage = new GetRequest(context, getPageUrl);

				String pageResonse = mGetRequestPage.GetResponce();
				if (pageResonse.length() > 0) {
					Log.d("PageRespnse", pageResonse);

					PageDetailData mObj;
					GsonBuilder gb = new GsonBuilder();
					gb.registerTypeAdapter(PostDetailDataAttachmentObj.class,
							new ImageDeserialiser());
					Gson g2 = gb.create();

					String responseData = pageResonse.replaceAll(
							"<script.*?script\\>", "");

					mObj = g2.fromJson(responseData, PageDetailData.class);

					if (mObj.pages != null) {

						for (int i = 0; i < mObj.pages.size(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							HashMap<String, String> mapmenu = new HashMap<String, String>();

							// If filling a page's maps throws, for example on a null attachments
							// list, the catch fills them again without "image". Both maps are
							// still added below.
							try {

								mapmenu.put("menuid",
										mObj.pages.get(i).id);
								mapmenu.put("menuname",
										mObj.pages.get(i).title);
								mapmenu.put("menutype",
										"menuPage");

								MirovioDb.insertintomenu(
										mObj.pages.get(i).title,
										mObj.pages.get(i).id,
										"menuPage");
								map.put("time",
										mObj.pages.get(i).date);
								map.put("id", mObj.pages.get(i).id);
								map.put("url",
										mObj.pages.get(i).url);
								map.put("title",
										mObj.pages.get(i).title);

								// Image choice takes the first attachment's url when it has no
								// size list. Otherwise it takes the large url of the first size,
								// and falls back to the attachment url when that is null or the
								// size list is empty. With no attachments the image is "nourl".
								if (mObj.pages.get(i).attachments.size() > 0) {
									if (mObj.pages.get(i).attachments.get(0).images == null) {

										map.put("image",
												mObj.pages.get(i).attachments
														.get(0).url);
									} else {

										if (mObj.pages.get(i).attachments
												.get(0).images.size() > 0) {
											if (mObj.pages.get(i).attachments
													.get(0).images.get(0).large.url != null) {

												map.put("image",
														mObj.pages
																.get(i).attachments
																.get(0).images
																.get(0).large.url);
											} else {
												map.put("image",
														mObj.pages
																.get(i).attachments
																.get(0).url);
											}
										} else {
											map.put("image",
													mObj.pages
															.get(i).attachments
															.get(0).url);
										}
									}
								} else {

									map.put("image", "nourl");
								}
								map.put("content",
										mObj.pages.get(i).content);

								if (mObj.pages.get(i).author != null) {
									map.put("auther",
											mObj.pages.get(i).author.name);
								} else {
									map.put("auther", "");
								}

							} catch (Exception e) {
								mapmenu.put("menuid",
										mObj.pages.get(i).id);

								mapmenu.put("menutype",
										"menuPage");

								mapmenu.put("menuname",
										mObj.pages.get(i).title);

								map.put("time",
										mObj.pages.get(i).date);
								map.put("id", mObj.pages.get(i).id);
								map.put("title",
										mObj.pages.get(i).title);
								map.put("url",
										mObj.pages.get(i).url);
								map.put("content",
										mObj.pages.get(i).content);

								if (mObj.pages.get(i).author != null) {
									map.put("auther",
											mObj.pages.get(i).author.name);
								} else {
									map.put("auther", "");
								}

							}

							menuList.add(mapmenu);

							PageDataList.add(map);

						}

					} else {
						// A reply with no pages empties PageDataList, and the empty list is still
						// written to storage below.
						PageDataList.clear();
					}
					InternalStorage.writeObject(context, "PAGEDATA",
							PageDataList);
				}
				MirovioDb.close();

			} catch (Exception e) {
				e.printStackTrace();

				// When the caller already had page entries, an error empties menuList unless its
				// text names a JSON syntax error. In that case the entries built so far are kept.
				if (menuPageCheck.size() > 0) {
					if (!e.toString().contains("JsonSyntaxException")) {
						menuList.clear();
					}
				}

				// droptableTemp is called only when the caller's lists and this run's lists are
				// all empty.
				if (menuListCheck.size() > 0 || menuList.size() > 0
						|| menuPageCheck.size() > 0 || PageDataList.size() > 0) {

				} else {
					MirovioDb.droptableTemp();
				}

				MirovioDb.close();
			}

		} catch (Exception e) {

		}
		return null;

	}

	protected void onPostExecute(Void Result) {

		try {
			System.out
					.println("samm----------------------------------------------------post---+menuList"
							+ menuList.size());

			// Reached only when at least one entry was built. An exception in the database steps
			// is printed, and Menucontrol is then not called.
			if (menuList.size() > 0) {

				AppPreferences.SaveData("db_loaded", "true");

				try {
					MirovioDb.open();
					MirovioDb.droptable();
					MirovioDb.copy();
					MirovioDb.close();

					Menucontrol.Menuinfo(true, menuList, PageDataList);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				// Falls back to the caller's earlier entries and reports false. "db_loaded"
				// becomes "true" only if those entries exist.
				menuList.clear();
				menuList.addAll(menuListCheck);
				if (menuListCheck.size() <= 0) {
					AppPreferences.SaveData("db_loaded", "false");

				} else {
					AppPreferences.SaveData("db_loaded", "true");
				}

				Menucontrol.Menuinfo(false, menuList, PageDataList);

			}
		} catch (Exception e) {
			e.printStackTrace();
			// Same fallback as the else branch, used when the code above throws outside its inner
			// catch.
			menuList.clear();
			menuList.addAll(menuListCheck);
			if (menuListCheck.size() <= 0) {
				AppPreferences.SaveData("db_loaded", "false");

			} else {
				AppPreferences.SaveData("db_loaded", "true");
			}

			Menucontrol.Menuinfo(false, menuList, PageDataList);

		}
	}
}
