// Stand-in for the target mod's interface of an electric block.
package com.drmangotea.tfmg.content.electricity.base;

public interface IElectric {

	ElectricBlockValues getData();
}
