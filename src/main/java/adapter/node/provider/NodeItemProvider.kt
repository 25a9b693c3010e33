package adapter.node.provider

import adapter.entity.node.NodeEntity
import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.provider.BaseItemProvider

abstract class NodeItemProvider : BaseItemProvider<NodeEntity>() {

    /**
     * Narrows the adapter type so node providers can call node-specific methods; yields null when
     * the owner is not a BaseNodeAdapter.
     */
    override fun getAdapter(): BaseNodeAdapter? {
        return super.getAdapter() as? BaseNodeAdapter
    }
}
