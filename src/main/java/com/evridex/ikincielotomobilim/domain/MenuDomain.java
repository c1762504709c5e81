/*
 * Holds a menu row's int id, an int imageSource and its text; the no-argument constructor leaves
 * both ints at 0 and the text null until the setters run.
 */
package com.evridex.ikincielotomobilim.domain;

public class MenuDomain {
    private int menuId;
    private int imageSource;
    private String menuText;

    public MenuDomain(){

    }

    public MenuDomain(int menuId, int imageSource, String menuText) {
        this.menuId = menuId;
        this.imageSource = imageSource;
        this.menuText = menuText;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getImageSource() {
        return imageSource;
    }

    public void setImageSource(int imageSource) {
        this.imageSource = imageSource;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }
}
