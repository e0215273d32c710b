/*
 * Loads the bundled area.xml asset once and keeps the parsed list of areas for reuse. Each bean
 * element becomes one AreaItem, filled from its property descendants whose name attribute is id,
 * name or telephoneCode; each takes its value attribute. AreaSelectPresenter reads the list
 * through getInstance(...).getAreas() on every load, so the parsing happens only when the first
 * instance is built.
 */
package com.welrivik.xdenvision.pre.register;

import android.content.Context;

import com.videogo.restful.bean.resp.AreaItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

class AreaCache {
    private static AreaCache instance;

    /**
     * Double-checked lazy creation: the outer null test skips the lock once the instance exists,
     * and the inner test stops two threads that both passed the outer test from parsing twice.
     * Only the first caller's Context is ever used.
     */
    public static AreaCache getInstance(Context context) {
        if (instance == null) {
            synchronized (AreaCache.class) {
                if (instance == null) {
                    instance = new AreaCache(context);
                }
            }
        }
        return instance;
    }

    private List<AreaItem> areas;

    /**
     * Parser, IO and SAX errors are printed and swallowed, so the instance is still created; the
     * list then holds whatever beans were added before the failure, possibly none.
     */
    private AreaCache(Context context) {
        areas = new ArrayList<>();
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document document = builder.parse(context.getAssets().open("area.xml"));
            Element rootElement = document.getDocumentElement();

            NodeList beanCollection = rootElement.getElementsByTagName("bean");

            for (int i = 0; i < beanCollection.getLength(); i++) {
                AreaItem areaItem = new AreaItem();
                Element element = (Element) beanCollection.item(i);
                // getElementsByTagName searches all descendants of the bean, not just its direct
                // children.
                NodeList beans = element.getElementsByTagName("property");
                for (int j = 0; j < beans.getLength(); j++) {
                    Element valueTag = (Element) beans.item(j);
                    String name = valueTag.getAttribute("name");

                    if ("id".equals(name)) {
                        // A non-numeric id makes Integer.valueOf throw NumberFormatException,
                        // which none of the catch blocks handle, so it propagates out of
                        // getInstance.
                        areaItem.setAreaId(Integer.valueOf(valueTag.getAttribute("value")));
                    }

                    if ("name".equals(name)) {
                        areaItem.setAreaName(valueTag.getAttribute("value"));
                    }
                    if ("telephoneCode".equals(name)) {
                        areaItem.setAreaCode(valueTag.getAttribute("value"));
                    }
                }
                // The item is added even when some of the three properties are absent, leaving
                // those fields unset.
                areas.add(areaItem);
            }
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached list itself, so a change made by one caller is seen by every later
     * caller.
     */
    public final List<AreaItem> getAreas() {return areas;}
}
