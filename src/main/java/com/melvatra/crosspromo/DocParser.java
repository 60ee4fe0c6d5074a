package com.melvatra.crosspromo;

import com.android.crosspromote.model.App;

import org.jsoup.nodes.Document;

/**
 * Reads an app's details from its store page; each parser reads its own.
 */
public interface DocParser {
    /**
     * Both defaults do nothing, so a parser overrides only the detail it reads.
     */
    default void parseTitle(Document doc, App app) throws Exception {
    }

    default void parseDownloadCount(Document doc, App app) throws Exception {
    }
}
