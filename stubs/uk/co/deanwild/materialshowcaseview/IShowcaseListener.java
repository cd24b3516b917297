/*
 * Stand-in for MaterialShowcaseView's IShowcaseListener (the library is not served): told when a
 * showcase appears and when it is dismissed.
 */
package uk.co.deanwild.materialshowcaseview;

public interface IShowcaseListener {
    void onShowcaseDisplayed(MaterialShowcaseView showcaseView);

    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
