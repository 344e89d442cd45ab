/*
 * Turns the HTML of a results page from one of four search sites into SearchModel rows holding a
 * title, time, size, magnet link and detail-page URL. Each method parses the page with Jsoup,
 * selects one block per result by CSS class, and keeps only rows with a non-empty title. The
 * static lists field gets a new list on every call and that list is returned, so a returned list
 * remains whole after later calls, while the field holds only the latest one.
 */
package cn.melvaro.p2psearch.utils;

import cn.melvaro.p2psearch.model.SearchModel;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DocTools {
    static List<SearchModel> lists;

    public static List<SearchModel> yintao(String html) {
        lists = new ArrayList<SearchModel>();
        Document doc = Jsoup.parse(html);
        Elements ele = doc.getElementsByClass("r");
        for (Element e : ele) {
            SearchModel model = new SearchModel();
            model.title = e.select(".h").text();
            Elements spans = e.select(".prop_val");
            // The link's href with "/info/" removed becomes the info hash; for example "/info/abc"
            // gives magnet:?xt=urn:btih:abc.
            model.url = "magnet:?xt=urn:btih:" + e.select(".link").attr("href").replace("/info/", "");
            model.time = spans.eq(0).text();
            model.size = spans.eq(1).text();
            model.durl = "http://www.btcherry.org/" + e.select(".link").attr("href");

            // Jsoup's text() returns an empty string rather than null when nothing matches, so
            // this empty check is what drops blocks that are not results.
            if (model.title != null && !model.title.equals(""))
                lists.add(model);
        }
        return lists;
    }

    public static List<SearchModel> mianbao(String html) {
        lists = new ArrayList<SearchModel>();
        Document doc = Jsoup.parse(html);
        Elements elements = doc.select(".search-item");
        for (Element e : elements) {
            SearchModel model = new SearchModel();
            model.title = e.select(".list-title > a").text();
            Elements vales = e.select(".list-value");
            model.time = vales.eq(0).text();
            model.size = vales.eq(1).text();
            // This site's label link is used as the link exactly as found, with no magnet prefix
            // added.
            model.url = e.select(".list-label > a").attr("href");
            model.durl = "http://www.breadsearch.com" + e.select(".list-title > a").attr("href");
            if (model.title != null && !model.title.equals(""))
                lists.add(model);
        }
        return lists;
    }

    public static List<SearchModel> btspider(String html) {
        lists = new ArrayList<SearchModel>();
        Document doc = Jsoup.parse(html);
        Elements elements = doc.select(".search-item");
        for (Element e : elements) {
            SearchModel model = new SearchModel();
            model.title = e.select(".item-title > a").text();
            Elements vales = e.select(".item-bar > span");
            model.time = vales.eq(0).select("b").text();
            // eq(3) takes the fourth span; when there are fewer spans it returns an empty
            // selection, whose text is "", rather than throwing.
            model.size = vales.eq(3).select("b").text();
            // Removes every slash and ".html"; for example "/abc.html" becomes "abc".
            model.url = "magnet:?xt=urn:btih:" + e.select(".item-title > a").attr("href").replace("/", "").replace(".html", "");
            model.durl = "http://www.btspider.net/" + e.select(".item-title > a").attr("href");
            if (model.title != null && !model.title.equals(""))
                lists.add(model);
        }
        return lists;
    }

    public static List<SearchModel> zhaocili(String html) {
        lists = new ArrayList<SearchModel>();
        Document doc = Jsoup.parse(html);
        Elements elements = doc.select(".panel-body");
        for (Element e : elements) {
            SearchModel model = new SearchModel();
            model.title = e.select(".result > a").text();
            Elements vales = e.select(".item-bar > span");
            model.time = vales.eq(0).select("b").text();
            model.size = vales.eq(3).select("b").text();
            String temp = e.select(".result > a").attr("href").replace("/t/", "").replace(".html", "");
            model.durl = "http://www.zhaocili.net/" + e.select(".result > a").attr("href");
            // Keeps the first 40 characters, the length of a hex info hash, so a 45-character id
            // is cut to 40; shorter values are left whole.
            if (temp != null && !temp.equals("") && temp.length() >= 40) {
                temp = temp.substring(0, 40);
            }
            model.url = "magnet:?xt=urn:btih:" + temp;
            if (model.title != null && !model.title.equals(""))
                lists.add(model);
        }
        return lists;
    }
}
