package com.melvonix.android.samsungkato.errorcode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R

import java.util.UUID

/**
 * Routing fragment that shows either the error code list or a single error code's details
 */
class ErrorCodeRoutingFragment : BaseFragment() {

    /**
     * Null means the list screen is routed to; set once in onCreate from the arguments.
     */
    private var errorCodeUuid: UUID? = null

    companion object {
        const val ARG_ERROR_CODE_UUID = "ErrorCode.uuid"

        /**
         * Routes to [ErrorCodeDetailFragment] when [errorCodeUuid] is given, otherwise to [ErrorCodesListFragment]
         */
        fun newInstance(errorCodeUuid: UUID? = null): ErrorCodeRoutingFragment {
            val fragment = ErrorCodeRoutingFragment()

            val bundle = Bundle()
            // The key is left out when no UUID is given, so onCreate reads null and the list is
            // shown.
            errorCodeUuid?.let {
                bundle.putSerializable(ARG_ERROR_CODE_UUID, errorCodeUuid)
            }
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The safe cast turns a missing key or a value of another type into null instead of
        // throwing.
        errorCodeUuid = arguments?.getSerializable(ARG_ERROR_CODE_UUID) as? UUID
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_base_routing, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! in the else branch holds because errorCodeUuid is a private var only written in
        // onCreate, which runs before onViewCreated.
        val fragment = when (errorCodeUuid) {
            null -> {
                // Launch error codes list
                ErrorCodesListFragment()
            }
            else -> {
                // Display error code details
                ErrorCodeDetailFragment.Key.newInstance(errorCodeUuid!!)
            }
        }

        // The child goes into this fragment's childFragmentManager and replaces into its
        // routingContainer id; after recreation the restored child is kept.
        if (savedInstanceState != null) return
        val transaction = childFragmentManager.beginTransaction()
        val container = requireView().findViewById<FrameLayout>(R.id.routingContainer)
        // The tag is the child's simple class name, so a lookup by tag finds the routed screen.
        transaction.replace(container.id, fragment, fragment.javaClass.simpleName).commit()
    }
}
