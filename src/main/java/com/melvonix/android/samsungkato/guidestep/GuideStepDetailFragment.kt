/*
 * Shows one guide step. The UUID given to newInstance travels in the fragment arguments, and
 * onCreate resolves it to a GuideStep through GuideStepDataController. onViewCreated then hands
 * that step to the data binding created in onCreateView.
 */
package com.melvonix.android.samsungkato.guidestep

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.melvonix.android.framework.BaseFragment
import com.melvonix.android.samsungkato.R
import com.melvonix.android.samsungkato.data.controller.GuideStepDataController
import com.melvonix.android.samsungkato.data.model.GuideStep
import com.melvonix.android.samsungkato.databinding.FragmentGuideStepDetailBinding
import java.util.UUID

class GuideStepDetailFragment : BaseFragment() {
    companion object Key {
        const val ARG_GUIDE_STEP_UUID = "guideStep.uuid"
        fun newInstance(guideStepUuid: UUID): GuideStepDetailFragment {
            val fragment = GuideStepDetailFragment()
            val args = Bundle()
            args.putSerializable(ARG_GUIDE_STEP_UUID, guideStepUuid)
            fragment.arguments = args
            return fragment
        }
    }

    private var dataBinding: FragmentGuideStepDetailBinding? = null
    /**
     * Assigned only in onCreate and read in onViewCreated, so the argument must be present and
     * must resolve to a step before the view is created.
     */
    private lateinit var guideStep: GuideStep

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            (it.getSerializable(ARG_GUIDE_STEP_UUID) as? UUID)?.let {
                GuideStepDataController.getGuideStepByUuid(it)?.let {
                    guideStep = it
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_guide_step_detail, container, false).also {
            // Binds the root that was just inflated, so the binding and the returned view share
            // the same hierarchy.
            dataBinding = DataBindingUtil.bind(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreateView, which created the binding, and after onCreate, which loaded the
        // step.
        dataBinding?.let{
            it.guideStep = guideStep
        }
    }
}
