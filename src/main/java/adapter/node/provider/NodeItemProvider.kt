/*
 * Base item provider for node adapter rows, narrowing getAdapter to BaseNodeAdapter.
 */
package adapter.node.provider

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

abstract class NodeItemProvider : BaseItemProvider<BaseNode>() {

    override fun getAdapter(): BaseNodeAdapter? {
        // The as? cast yields null when the attached adapter is not a BaseNodeAdapter.
        return super.getAdapter() as? BaseNodeAdapter
    }
}
