/*
 * Picks the bonuses whose remaining cents come closest to the wallet amount. Stackable bonuses
 * (isIsAccumulated true) are added greedily from largest to smallest. When hasHundredBonus is set
 * and non-stackable bonuses exist, one non-stackable bonus is also picked. Whichever of the two
 * picks is closer to the wallet amount is returned.
 */
package com.dranevex.stdmobile.util;

import com.dranevex.stdmobile.bean.BonusBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择红包组合
 */
public class BonusSelector {

    /**
     * 选取面值与钱包中剩余金额比较接近的红包组合
     */
    public static List<BonusBean> selectBonuses(List<BonusBean> bonusList, boolean hasHundredBonus, int remainWallet) {
        List<BonusBean> accumulation = new ArrayList<>();
        int currentSum = 0;
        int currentDiff = Integer.MAX_VALUE;
        List<BonusBean> nonAccumulation = new ArrayList<>();
        List<BonusBean> finallySelected = new ArrayList<>();
        // A wallet amount of zero or less, or a null list, returns an empty list.
        if (remainWallet <= 0 || bonusList == null) {
            return finallySelected;
        }
        for (int i = 0; i < bonusList.size(); i++) {
            if (bonusList.get(i).isIsAccumulated()) {
                accumulation.add(bonusList.get(i));
            } else {
                nonAccumulation.add(bonusList.get(i));
            }
        }
        Collections.sort(accumulation, new Comparator<BonusBean>() {
            @Override
            public int compare(BonusBean bonusBean, BonusBean bonusBeanOther) {
                return compareRemainDesc(bonusBean, bonusBeanOther);
            }

            public int compareRemainDesc(BonusBean bonusBean, BonusBean bonusBeanOther) {
                // Sorts largest first by subtracting one amount from the other.
                return bonusBeanOther.getRemainAmountCents() - bonusBean.getRemainAmountCents();
            }
        });
        // Each bonus is added while it does not move the sum further from the wallet amount, and
        // the loop stops at the first one that would. Example: wallet 500 with 400, 300, 50 takes
        // 400 (diff 100), then 300 gives 200 > 100 and stops, so the 50 is never tried.
        for (int i = 0; i < accumulation.size(); i++) {
            if (Math.abs(currentSum + accumulation.get(i).getRemainAmountCents() - remainWallet) > currentDiff) {
                break;
            } else {
                currentDiff = Math.abs(currentSum + accumulation.get(i).getRemainAmountCents() - remainWallet);
                finallySelected.add(accumulation.get(i));
                currentSum += accumulation.get(i).getRemainAmountCents();
            }
        }
        if (hasHundredBonus && nonAccumulation.size() != 0) {
            Collections.sort(nonAccumulation, new Comparator<BonusBean>() {
                @Override
                public int compare(BonusBean bonusBean, BonusBean bonusBeanOther) {
                    return compareRemainDesc(bonusBean, bonusBeanOther);
                }

                public int compareRemainDesc(BonusBean bonusBean, BonusBean bonusBeanOther) {
                    return bonusBeanOther.getRemainAmountCents() - bonusBean.getRemainAmountCents();
                }
            });
            int chosenIndex = -1;
            int nonAccumulationIndex = 0;
            List<BonusBean> finallyChoose = new ArrayList<>();
            // Walking the amounts from largest to smallest, chosenIndex ends on the smallest bonus
            // that still covers the wallet amount. If even the largest is below it, that largest
            // bonus is taken instead. Example: wallet 500 with 800, 600, 300 picks 600, and with
            // 300, 200 picks 300.
            while (nonAccumulationIndex < nonAccumulation.size()) {
                if (nonAccumulation.get(nonAccumulationIndex).getRemainAmountCents() >= remainWallet) {
                    chosenIndex = nonAccumulationIndex;
                    nonAccumulationIndex++;
                } else {
                    if (chosenIndex == -1) {
                        finallyChoose.add(nonAccumulation.get(nonAccumulationIndex));
                    }
                    break;
                }
            }
            if (chosenIndex != -1) {
                finallyChoose.add(nonAccumulation.get(chosenIndex));
            }
            // finallyChoose always holds exactly one bonus here. The greedy set wins only when it
            // is strictly closer, so a tie goes to the single bonus. Example: a sum of 400 and a
            // single 600 are both 100 away from 500, so [600] is returned.
            if (Math.abs(currentSum - remainWallet) < Math.abs(finallyChoose.get(0).getRemainAmountCents() - remainWallet)) {
                return finallySelected;
            } else {
                return finallyChoose;
            }
        } else {
            return finallySelected;
        }
    }
}
