// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): how a header or footer
// stands while pulled. The stand-in layout treats every style alike: the header/footer sits in
// front of the content at its edge.
package com.scwang.smartrefresh.layout.constant;

/**
 * This stub has only FixedFront, unlike the library, whose enum also has Translate, Scale,
 * FixedBehind and MatchLayout.
 */
public enum SpinnerStyle {
    FixedFront
}
