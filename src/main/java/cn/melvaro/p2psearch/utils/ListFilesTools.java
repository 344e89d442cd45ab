/*
 * Pulls the file list, each entry a name and a size, out of a detail page from one of four sites
 * into ListFilesModel rows. Every method catches any exception, prints it, and returns whatever
 * rows it had collected so far, so a page that does not match gives an empty or partial list
 * instead of an error. As in DocTools, the static lists field gets a new list on each call and
 * that list is returned.
 */
package cn.melvaro.p2psearch.utils;

import cn.melvaro.p2psearch.model.ListFilesModel;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ListFilesTools {
    static List<ListFilesModel> lists;

    public static List<ListFilesModel> zhaocili(String html) {
        lists = new ArrayList<ListFilesModel>();
        try {
            Document doc = Jsoup.parse(html);
            // get(2) takes the third .panel-body; a page with fewer of them throws
            // IndexOutOfBoundsException, which is caught below and leaves the list empty.
            Elements curr =  doc.select(".panel-body").get(2).select("ol > li");
            for (Element e : curr) {
                ListFilesModel model = new ListFilesModel();
                model.size = e.select("span").text().trim();
                // The name is the item's full text with the size text removed; for example the
                // text "movie.mkv 1.2 GB" with the span "1.2 GB" gives "movie.mkv".
                model.name = e.text().replace(model.size,"").trim();
                if (model.name != null && !model.name.equals(""))
                    lists.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    public static List<ListFilesModel> mianbao(String html) {
        lists = new ArrayList<ListFilesModel>();
        try {
            Document doc = Jsoup.parse(html);
            Elements elements = doc.select(".file-list > li");
            for (Element e : elements) {
                ListFilesModel model = new ListFilesModel();
                // Here the first span holds the name and the second holds the size.
                model.size = e.select("span").eq(1).text().trim();
                model.name = e.select("span").eq(0).text().trim();
                if (model.name != null && !model.name.equals(""))
                    lists.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lists;
    }

    public static List<ListFilesModel> btspider(String html) {
        lists = new ArrayList<ListFilesModel>();
        try {
            Document doc = Jsoup.parse(html);
            // Matches only li elements directly inside an ol that sits directly inside the element
            // with id wall.
            Elements elements = doc.select("#wall > ol > li");
            for (Element e : elements) {
                ListFilesModel model = new ListFilesModel();
                model.size = e.select("span").text().trim();
                model.name = e.text().replace(model.size,"").trim();
                if (model.name != null && !model.name.equals(""))
                    lists.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

    public static List<ListFilesModel> yintao(String html) {
        lists = new ArrayList<ListFilesModel>();
        try {
            Document doc = Jsoup.parse(html);
            Elements elements = doc.select("#filelist > li");
            for (Element e : elements) {
                ListFilesModel model = new ListFilesModel();
                // Same layout as mianbao: the first span is the name and the second is the size.
                model.size = e.select("span").eq(1).text().trim();
                model.name = e.select("span").eq(0).text().trim();
                if (model.name != null && !model.name.equals(""))
                    lists.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lists;
    }

}
