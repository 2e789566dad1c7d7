/*
 * Exercises a static registry of data models keyed by model name. A bare name and two
 * IdeDataModels are added; lookup by name returns the model registered last for that name, and
 * entries can be removed by name or by object. Because the registry is static, its entries outlive
 * a single test.
 */
package com.klg.jclass.datasource.beans;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.klg.jclass.datasource.IdeDataModel;

import org.junit.Test;

public class DataSourceBeanInstanceTest {

    @Test
    public void instancesAreFoundAndRemovedByModelName() {
        IdeDataModel sales = new IdeDataModel("Sales");
        IdeDataModel costs = new IdeDataModel("Costs");
        DataSourceBeanInstance.addInstance("Costs");
        DataSourceBeanInstance.addInstance(sales);
        DataSourceBeanInstance.addInstance(costs);

        // "Costs" was first added as a bare name, yet the lookup returns the model added later
        // under that name.
        assertSame(costs, DataSourceBeanInstance.getInstance("Costs"));
        DataSourceBeanInstance.removeInstance("Costs");
        assertNull(DataSourceBeanInstance.getInstance("Costs"));
        assertSame(sales, DataSourceBeanInstance.getInstance("Sales"));

        DataSourceBeanInstance.removeInstance((Object) sales);
        // "Costs" was already removed, so removing it again must not throw.
        DataSourceBeanInstance.removeInstance((Object) "Costs");
        assertNull(DataSourceBeanInstance.getInstance("Sales"));
    }
}
