/* Stand-in for the maker's ability kit (not served): what a pop-up is shown with: its id, position ("center" or
 * the bottom), the page url its content loads and its layout config. */
package com.taobao.android.abilitykit.ability.pop.model;

public class RenderParams {
    public String popId;
    public String position;
    public String url;
    public PopConfig config = new PopConfig();
}
