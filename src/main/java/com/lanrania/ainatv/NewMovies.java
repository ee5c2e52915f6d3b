/*
 * Differs from its parent only in the address it fetches, which uses the inherited categoryId.
 */
package com.lanrania.ainatv;

/**
 * Lists every program of every category; a tap on a row's image plays its link.
 */
public class NewMovies extends Trad_catog_Vid_img_link {

    @Override
    String programsUrl() {
        return Utility.apiAllCategoryDetails(categoryId);
    }
}
