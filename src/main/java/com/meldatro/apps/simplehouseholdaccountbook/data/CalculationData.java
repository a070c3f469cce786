/*
 * Holds one income or expenditure entry (a type, a name and an amount) and turns it into JSON
 * through the shared JsonHelper; unknown JSON properties are ignored on read and null fields are
 * left out on write.
 */
package com.meldatro.apps.simplehouseholdaccountbook.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import common.utils.JsonHelper;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public final class CalculationData implements Serializable {

    private String incomeExpenditureType = "income";

    @JsonProperty("name")
    private String name = "";

    @JsonProperty("amount")
    private double amount = 0.0;

    public final double getAmount() {
        return this.amount;
    }

    @JsonIgnore
    public final String getCalculationResultShareText() {
        String resultString = new StringBuffer()
                .append(getMainResultContents())
                .toString();
        return resultString;
    }

    public final String getIncomeExpenditureType() {
        return this.incomeExpenditureType;
    }

    @JsonIgnore
    public final String getMainResultContents() {
        String resultString = new StringBuffer().toString();
        return resultString;
    }

    public final String getName() {
        return name;
    }

    @JsonIgnore
    public final int isCalculationCheck() {
        return 0;
    }

    @JsonIgnore
    public final void startCalculationResult() {
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setIncomeExpenditureType(String incomeExpenditureType) {
        this.incomeExpenditureType = incomeExpenditureType;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String toJsonString() {
        JsonHelper companion = JsonHelper.Companion.getInstance();
        return companion.toJson(this);
    }
}
