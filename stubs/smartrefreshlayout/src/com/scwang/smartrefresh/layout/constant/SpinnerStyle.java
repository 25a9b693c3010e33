// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): how a header or footer
// moves while pulled. The stand-in layout knows one style: the header/footer is translated along
// with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
